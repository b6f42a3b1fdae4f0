package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.babylon.search.engin.SearchEngine;
import com.alibaba.android.dingtalk.userbase.AbsSearchBreadCrumbsFragment;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.user.idl.services.FriendIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The contact picker's search: the friends matching the "keyword" argument, then (with
 * "show_group_conversation") the groups. A picked friend goes to the binder (1001, its
 * UserIdentityObject); a picked group is sent as the local broadcast
 * "action_choose_group_conversation" (conversation, title). The node shown above the results is
 * the organization node the search is under.
 */
public final class PickerSearchFragment extends AbsSearchBreadCrumbsFragment {
    private final List<Object> results = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView crumb;
    private OrgNodeItemObject node;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        crumb = new TextView(getActivity());
        root.addView(crumb);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick(results.get(position)));
        root.addView(list);
        if (node == null) {
            node = (OrgNodeItemObject) mFragmentArgs.getSerializable("node");
        }
        showNode(node);
        search(mFragmentArgs.getString("keyword"));
        return root;
    }

    private void search(String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return;
        }
        ServiceLocator.getService(FriendIService.class).searchFriends(keyword, new ServiceCallback<FriendListModel>() {
            @Override
            public void onLoadSuccess(FriendListModel model) {
                List<Object> friends = new ArrayList<>();
                for (UserInfoModel friend : model.friends) {
                    UserIdentityObject identity = new UserIdentityObject();
                    identity.uid = friend.uid;
                    identity.displayName = friend.nick;
                    identity.mediaId = friend.avatarMediaId;
                    identity.mobile = friend.mobile;
                    friends.add(identity);
                }
                MainThreadHandler.getInstance().post(() -> show(friends));
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
            }
        });
        if (mFragmentArgs.getBoolean("show_group_conversation", false)) {
            SearchEngine.getInstance().search(keyword, new SearchEngine.SearchEngineListener() {
                @Override
                public void onAllDataCome(Map<String, List<Map<String, String>>> datas) {
                }

                @Override
                public void onNewDataCome(String group, List<Map<String, String>> data) {
                    List<Object> groups = new ArrayList<>();
                    for (Map<String, String> row : data) {
                        DingtalkConversation conversation = DingtalkConversation.castToDisplay(row);
                        if (conversation.mConversation != null) {
                            groups.add(conversation);
                        }
                    }
                    MainThreadHandler.getInstance().post(() -> show(groups));
                }
            });
        }
    }

    private void show(List<Object> found) {
        if (adapter == null) {
            return;
        }
        for (Object item : found) {
            results.add(item);
            adapter.add(item instanceof UserIdentityObject ? ((UserIdentityObject) item).displayName
                    : String.valueOf(((DingtalkConversation) item).title));
        }
    }

    private void pick(Object item) {
        if (item instanceof UserIdentityObject) {
            if (mBinder != null) {
                mBinder.bindItem(1001, item);
            }
            return;
        }
        DingtalkConversation conversation = (DingtalkConversation) item;
        Intent intent = new Intent("action_choose_group_conversation");
        intent.putExtra("conversation", conversation.mConversation);
        intent.putExtra("title", conversation.mConversation.title());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void showNode(OrgNodeItemObject node) {
        this.node = node;
        if (crumb != null) {
            crumb.setText(node == null ? null : node.nodeName);
            crumb.setVisibility(node == null ? View.GONE : View.VISIBLE);
        }
    }
}
