package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel;
import com.alibaba.android.dingtalk.userbase.AbsSearchBreadCrumbsFragment;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The users found for the "keyword" argument, under the node shown as a bread crumb; a tapped
 * registered user opens the profile.
 */
public final class ContactSearchFragment extends AbsSearchBreadCrumbsFragment {
    private final List<UserIdentityObject> results = new ArrayList<>();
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
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (results.get(position).uid != 0L) {
                ContactInterface.getInstance().showUserProfile(getActivity(), results.get(position).uid);
            }
        });
        root.addView(list);
        showNode(node);
        String keyword = getArguments() == null ? null : getArguments().getString("keyword");
        if (keyword != null && !keyword.isEmpty()) {
            new ContactSearchLoader().search(keyword, new CallbackOf<>(result -> MainThreadHandler.getHandler().post(() -> show(result)), (code, reason) -> {
            }));
        }
        return root;
    }

    void show(ContactSearchResultModel result) {
        results.clear();
        adapter.clear();
        for (Object user : result.results) {
            UserIdentityObject identity = (UserIdentityObject) user;
            results.add(identity);
            adapter.add(identity.displayName != null ? identity.displayName : identity.mobile);
        }
    }

    @Override
    public void showNode(OrgNodeItemObject node) {
        this.node = node;
        if (crumb != null) {
            crumb.setText(node == null ? null : node.deptObject != null ? node.deptObject.deptName
                    : node.employeeObject != null ? node.employeeObject.orgUserName : null);
            crumb.setVisibility(node == null ? View.GONE : View.VISIBLE);
        }
    }
}
