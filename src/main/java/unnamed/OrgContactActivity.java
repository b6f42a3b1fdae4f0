/*
 * onCreate reads fragment_key and sets up exactly one mode, so each mode's callbacks use only that
 * mode's loader and adapter. In browser mode, open() pushes a level and load() asks OrgNodeLoader
 * for the top level; the loader then calls onFinish. Back pops a level and reloads. Local
 * broadcasts open further levels. In CRM mode, CrmCustomerLoader fills crmAdapter through
 * showData.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.organization.base.BaseContactActivity;
import com.alibaba.android.user.crm.model.CrmCustomerObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * An organisation's contact page, by fragment_key: the organisation browser (OrgContactFragment,
 * the default), which opens departments in place and goes back level by level, or the CRM
 * customers (CrmListFragment, CrmCustomerFollower). Other pages have nothing to show here.
 */
public final class OrgContactActivity extends BaseContactActivity implements LoadListener, CrmCustomerLoader.Listener {
    /**
     * Read from display_enterprise_oid, with 0 when absent; it is the root level's oid and the CRM
     * loader's organisation.
     */
    long orgId;
    OrgNodeLoader nodeLoader;
    OrgNodeListAdapter nodeAdapter;
    CrmCustomerLoader crmLoader;
    ArrayAdapter<String> crmAdapter;
    /** The nodes of the levels opened, the current one on top (null entries: the root). */
    final Deque<Object[]> levels = new ArrayDeque<>();
    /**
     * Only intents whose fragment_key is OrgContactFragment open a level; all others are ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("OrgContactFragment".equals(intent.getStringExtra("fragment_key"))) {
                open((OrgNodeItemObject) intent.getSerializableExtra("node"), intent.getLongExtra("display_enterprise_oid", 0L));
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.contact_list;
    }

    @Override
    protected int getContainerId() {
        return R.id.ll_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String key = intent.getStringExtra("fragment_key");
        String title = intent.getStringExtra("title");
        mActionBar.setTitle(title != null ? title : getString(R.string.contact_org_title));
        findViewById(R.id.btn_done).setVisibility(View.GONE);
        orgId = intent.getLongExtra("display_enterprise_oid", 0L);
        ListView list = findViewById(R.id.list_view);
        // A missing key also selects the browser.
        if (key == null || "OrgContactFragment".equals(key)) {
            nodeLoader = new OrgNodeLoader(this);
            nodeAdapter = new OrgNodeListAdapter(this);
            list.setAdapter(nodeAdapter);
            // The receiver is registered only in browser mode, before the first level opens.
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("com.workapp.add.new.fragment"));
            open((OrgNodeItemObject) intent.getSerializableExtra("node"), orgId);
        } else if (key.startsWith("Crm")) {
            crmAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            list.setAdapter(crmAdapter);
            crmLoader = new CrmCustomerLoader(orgId, this);
            crmLoader.load(false);
        } else {
            showEmpty();
        }
    }

    /** Opens a level of the browser. */
    void open(OrgNodeItemObject node, long oid) {
        // Pushing before load() guarantees that load and onFinish both read this new level from
        // the top.
        levels.push(new Object[]{node, oid});
        load();
    }

    private void load() {
        Object[] level = levels.peek();
        // Loads one page of ListConfig.PAGE_SIZE for the top level's node and oid.
        nodeLoader.loadNodes((OrgNodeItemObject) level[0], (Long) level[1], false, ListConfig.PAGE_SIZE, this);
    }

    @Override
    public void onFinish(boolean hasMore, int total) {
        Object[] level = levels.peek();
        // The adapter gets a copy of the loader's items, and the empty view follows that same
        // list.
        nodeAdapter.setItems((OrgNodeItemObject) level[0], new ArrayList<>(nodeLoader.getItems()));
        findViewById(R.id.tv_empty).setVisibility(nodeLoader.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFail() {
    }

    /**
     * Search results also arrive through onFinish.
     */
    @Override
    public void onQueryChanged(String query) {
        // CRM mode has no node loader, so queries are ignored there.
        if (nodeLoader == null) {
            return;
        }
        // An empty query reloads the current level; any other query searches within the top
        // level's oid.
        if (TextUtils.isEmpty(query)) {
            load();
        } else {
            nodeLoader.searchNodes(this, query, (Long) levels.peek()[1], false, this);
        }
    }

    @Override
    public void onBackPressed() {
        // The first level opened in onCreate is never popped. For example, with root, A, B open,
        // back shows A, back shows root, and the next back leaves.
        if (levels.size() > 1) {
            levels.pop();
            load();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setHasMore(boolean hasMore) {
    }

    @Override
    public void showEmpty() {
        findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void showData(int total, int loaded) {
        List<String> names = new ArrayList<>();
        // The whole name list is rebuilt from the loader's items on every call; total and loaded
        // are not used.
        for (CrmCustomerObject customer : crmLoader.getItems()) {
            names.add(customer.name);
        }
        crmAdapter.clear();
        crmAdapter.addAll(names);
        findViewById(R.id.tv_empty).setVisibility(View.GONE);
    }

    @Override
    public void showError() {
    }

    @Override
    protected void onDestroy() {
        // Unregisters in every mode, including those that never registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
