/*
 * Builds a search screen in code: a bread-crumb line over a list whose rows are the matched users
 * and then, optionally, the matched group conversations. The arguments supply the keyword, the
 * node and the group flag. Two searches run in the background, and each posts its result to the
 * main thread. There show and showGroups replace their half of the rows, and refresh rebuilds the
 * adapter from both lists. A tap is resolved by position against the same two lists, so they must
 * stay in the order refresh adds them.
 */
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
import com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel;
import com.alibaba.android.dingtalk.userbase.AbsSearchBreadCrumbsFragment;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The users found for the "keyword" argument, under the node shown as a bread crumb; a tapped
 * registered user opens the profile, or goes to the binder (1001, its UserIdentityObject) when
 * one is set. With "show_group_conversation" the groups whose title holds the keyword follow; a
 * tapped group is sent as the local broadcast "action_choose_group_conversation".
 */
public final class ContactSearchFragment extends AbsSearchBreadCrumbsFragment {
    /**
     * Shown first, so list positions 0 to size-1 index this list directly.
     */
    private final List<UserIdentityObject> results = new ArrayList<>();
    /**
     * Shown after the users; each search batch replaces it whole.
     */
    private final List<DingtalkConversation> groups = new ArrayList<>();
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
        // Positions past the users belong to groups: with 3 users and 2 groups, position 4 picks
        // groups.get(4 - 3), the second group. A user entry goes to the binder when one is set.
        // Otherwise its profile opens only if it has a uid, so an entry with uid 0 does nothing.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= results.size()) {
                chooseGroup(groups.get(position - results.size()));
            } else if (mBinder != null) {
                mBinder.bindItem(1001, results.get(position));
            } else if (results.get(position).uid != 0L) {
                ContactInterface.getInstance().showUserProfile(getActivity(), results.get(position).uid);
            }
        });
        root.addView(list);
        // A node passed to showNode before the view existed wins over the argument.
        if (node == null && getArguments() != null) {
            node = (OrgNodeItemObject) getArguments().getSerializable("node");
        }
        showNode(node);
        String keyword = getArguments() == null ? null : getArguments().getString("keyword");
        if (keyword != null && !keyword.isEmpty()) {
            // The loader answers off the main thread, so the result is posted before the adapter
            // is touched. A failed search leaves the rows as they are.
            new ContactSearchLoader().search(keyword, new CallbackOf<>(result -> MainThreadHandler.getHandler().post(() -> show(result)), (code, reason) -> {
            }));
            // getArguments() is non-null here, since the keyword came from it.
            if (getArguments().getBoolean("show_group_conversation", false)) {
                SearchEngine.getInstance().search(keyword, new SearchEngine.SearchEngineListener() {
                    @Override
                    public void onAllDataCome(Map<String, List<Map<String, String>>> datas) {
                    }

                    @Override
                    public void onNewDataCome(String group, List<Map<String, String>> data) {
                        List<DingtalkConversation> found = new ArrayList<>();
                        for (Map<String, String> row : data) {
                            found.add(DingtalkConversation.castToDisplay(row));
                        }
                        MainThreadHandler.getHandler().post(() -> showGroups(found));
                    }
                });
            }
        }
        return root;
    }

    void showGroups(List<DingtalkConversation> found) {
        groups.clear();
        groups.addAll(found);
        refresh();
    }

    private void chooseGroup(DingtalkConversation group) {
        Intent intent = new Intent("action_choose_group_conversation");
        intent.putExtra("conversation", group.mConversation);
        intent.putExtra("title", group.mConversation.title());
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    void show(ContactSearchResultModel result) {
        results.clear();
        for (Object user : result.results) {
            results.add((UserIdentityObject) user);
        }
        refresh();
    }

    /**
     * Rebuilds every row from both lists in the order the click handler assumes. A user without a
     * display name shows the mobile, and a null group title shows as the text "null".
     */
    private void refresh() {
        adapter.clear();
        for (UserIdentityObject identity : results) {
            adapter.add(identity.displayName != null ? identity.displayName : identity.mobile);
        }
        for (DingtalkConversation group : groups) {
            adapter.add(String.valueOf(group.title));
        }
    }

    @Override
    public void showNode(OrgNodeItemObject node) {
        // Stored first so onCreateView can show it when the crumb does not exist yet. The crumb
        // shows the department name, else the employee's organisation name, and is hidden when the
        // node is null.
        this.node = node;
        if (crumb != null) {
            crumb.setText(node == null ? null : node.deptObject != null ? node.deptObject.deptName
                    : node.employeeObject != null ? node.employeeObject.orgUserName : null);
            crumb.setVisibility(node == null ? View.GONE : View.VISIBLE);
        }
    }
}
