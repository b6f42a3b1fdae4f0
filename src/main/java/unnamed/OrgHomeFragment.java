/*
 * Builds the contacts tab as an expandable list with two headers: an ads view and a column of
 * organisation rows, each of which opens an organisation page through the navigator. refresh fills
 * the rows from the signed-in user's profile and starts the common-contact load. The loader
 * reports back through onFinish, which hands its items to the adapter. A local broadcast receiver,
 * registered in onCreate and removed in onDestroy, restarts that load whenever the common contacts
 * change. The click listeners are static nested classes that hold the fragment and call its static
 * open helpers.
 */
package unnamed;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tab: a row for each of the user's organisations, their departments, smart devices,
 * external contacts and CRM customers, then the entries and the common contacts. The common
 * contacts load again whenever they change.
 */
public final class OrgHomeFragment extends Fragment implements LoadListener {
    static final String ORG_CONTACT_URL = "https://qr.app.example/contact/org_contact.html";
    /**
     * Holds only the organisation rows and is cleared at each refresh.
     */
    LinearLayout orgRows;
    ContactExpandableAdapter adapter;
    /**
     * Shared by refresh and the receiver. Both pass this fragment as the listener, so results
     * always arrive in onFinish.
     */
    final CommonContactLoader loader = new CommonContactLoader();
    private final CommonContactReceiver receiver = new CommonContactReceiver(this);

    /**
     * Lets the static click classes reach the activity for string resources.
     */
    static Context contextOf(OrgHomeFragment fragment) {
        return fragment.getActivity();
    }

    /** Opens a contact page of an organisation by its fragment name. */
    static void openFragment(OrgHomeFragment fragment, String fragmentName, String title, long orgId) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(fragment.getActivity()).to(ORG_CONTACT_URL, intent -> intent
                .putExtra("fragment_key", fragmentName).putExtra("title", title).putExtra("display_enterprise_oid", orgId));
    }

    /** Opens the organisation browser at a node (null: the organisation's root). */
    static void openOrgFragment(OrgHomeFragment fragment, String fragmentName, String orgName, long orgId, OrgNodeItemObject node) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(fragment.getActivity()).to(ORG_CONTACT_URL, intent -> intent
                .putExtra("fragment_key", fragmentName).putExtra("title", orgName).putExtra("bread_node_name", orgName)
                .putExtra("display_enterprise_oid", orgId).putExtra("node", node));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here, before any view exists, so a broadcast can start a load
        // while adapter is still null. onFinish guards against that case.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, new IntentFilter("com.workapp.common_contact_change"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExpandableListView list = new ExpandableListView(getActivity());
        adapter = new ContactExpandableAdapter(getActivity());
        orgRows = new LinearLayout(getActivity());
        orgRows.setOrientation(LinearLayout.VERTICAL);
        // Both headers are added before setAdapter, which older ListView versions require, and the
        // ads view sits above the organisation rows.
        list.addHeaderView(adapter.createAdsView());
        list.addHeaderView(orgRows);
        list.setAdapter(adapter);
        list.expandGroup(0);
        list.expandGroup(1);
        // refresh runs only after adapter and orgRows are assigned, because it writes to both.
        refresh();
        return list;
    }

    /** Builds the rows from the signed-in user's organisations and loads the common contacts. */
    void refresh() {
        // Clearing the old rows keeps a repeated refresh from adding them twice.
        orgRows.removeAllViews();
        List<ContactEntry> entries = new ArrayList<>();
        // This external-contacts entry with orgId 0 always comes first, even when there is no
        // signed-in user.
        entries.add(new ContactEntry(ContactEntry.ID_EXTERNAL, 0L, getString(R.string.dt_user_external_header_title), null));
        UserProfileExtensionObject user = AccountManager.getInstance().getCurrentUser();
        // With no user, or a user with no organisations, no rows are added and only that first
        // entry is shown.
        if (user != null && user.orgEmployees != null) {
            // Each organisation adds, in order, a whole-organisation row, one department row per
            // node, then device, external-contacts and customer rows, all subtitled with the
            // organisation name. For example, one organisation with two nodes gives 1 + 2 + 3 = 6
            // rows.
            for (OrgEmployeeExtensionObject org : user.orgEmployees) {
                // A null node marks the whole-organisation row, which OrgRowClick reports under
                // the "all" event.
                OrgHomeItem all = new OrgHomeItem(org, null);
                addRow(org.orgName, null, new OrgRowClick(this, all));
                if (org.nodeItemObjectList != null) {
                    for (OrgNodeItemObject node : org.nodeItemObjectList) {
                        addRow(getString(R.string.contact_my_department), org.orgName, new OrgRowClick(this, new OrgHomeItem(org, node)));
                    }
                }
                addRow(getString(R.string.dt_user_profile_smart_device_header_title), org.orgName, new DeviceRowClick(this, new SmartDeviceItem(org)));
                addRow(getString(R.string.dt_user_external_header_title), org.orgName, new EntryRowClick(this, new ContactEntry(ContactEntry.ID_EXTERNAL, org.orgId, null, null)));
                addRow(getString(R.string.txt_custom_name), org.orgName, new EntryRowClick(this, new ContactEntry(ContactEntry.ID_CRM, org.orgId, null, null)));
            }
            if (!user.orgEmployees.isEmpty()) {
                // The office-apps entry is tied to the first organisation only.
                entries.add(new ContactEntry(ContactEntry.ID_OA, user.orgEmployees.get(0).orgId, getString(R.string.contact_office_apps), "https://qr.app.example/page/office"));
            }
        }
        adapter.setEntries(entries);
        // The common contacts load last, and their result arrives in onFinish.
        loader.load(this);
    }

    private void addRow(String title, String subTitle, View.OnClickListener listener) {
        // The row is inflated with orgRows as parent but not attached (false), so its layout
        // params come from orgRows and addView attaches it exactly once.
        View row = getActivity().getLayoutInflater().inflate(R.layout.cell_contact, orgRows, false);
        ((TextView) row.findViewById(R.id.tv_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_sub_title)).setText(subTitle);
        row.setOnClickListener(listener);
        orgRows.addView(row);
    }

    @Override
    public void onFinish(boolean hasMore, int total) {
        // adapter is null until onCreateView runs. A load that the receiver starts before then is
        // dropped here, and the next refresh loads again.
        if (adapter != null) {
            adapter.setCommonContacts(loader.getItems());
        }
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate, so the
        // receiver stops reloading once the fragment is gone.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Opens the device list for the item's organisation.
     */
    static final class DeviceRowClick implements View.OnClickListener {
        final OrgHomeFragment outer;
        /**
         * Only its orgId is read, to scope the device list.
         */
        final SmartDeviceItem smartDeviceItem;

        DeviceRowClick(OrgHomeFragment orgHomeFragment, SmartDeviceItem item) {
            this.outer = orgHomeFragment;
            this.smartDeviceItem = item;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onClick(View view) {
            // The header title comes from a string resource, and the fragment is scoped to the item's
            // orgId.
            OrgHomeFragment.openFragment(this.outer, "DeviceListFragment", OrgHomeFragment.contextOf(this.outer).getString(R.string.dt_user_profile_smart_device_header_title), this.smartDeviceItem.orgId);
        }
    }

    /**
     * Opens the org contact fragment for an organisation row.
     */
    static final class OrgRowClick implements View.OnClickListener {
        final OrgHomeFragment outer;
        /**
         * Carries orgName, orgId and the node, which is null for the whole-organisation row.
         */
        final OrgHomeItem item;

        OrgRowClick(OrgHomeFragment orgHomeFragment, OrgHomeItem orgHomeItem) {
            this.outer = orgHomeFragment;
            this.item = orgHomeItem;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onClick(View view) {
            // Hides the keyboard first, so it does not stay over the next fragment.
            ToastUtils.hideSoftInput(OrgHomeFragment.contextOf(this.outer), view);
            // Any org row click clears the first-time contact flag.
            PreferenceUtils.putBoolean("isFirstTimeContact", false);
            // The whole-org row (null node) and a specific node are tracked under different events.
            if (this.item.isAll()) {
                ReportManager.getInstance().ctrlClicked(null, "contact_organization_all_click", "userType=contact");
            } else {
                ReportManager.getInstance().ctrlClicked(null, "contact_organization_my_click", "userType=contact");
            }
            // The node is passed as is. A null node opens the whole organisation.
            OrgHomeFragment.openOrgFragment(this.outer, "OrgContactFragment", this.item.orgName, this.item.orgId, this.item.node);
        }
    }

    /**
     * Opens the external contacts or the CRM list for the entry's organisation.
     */
    static final class EntryRowClick implements View.OnClickListener {
        final OrgHomeFragment outer;
        /**
         * Only id and orgId are read on click. refresh builds these entries with null title and
         * url.
         */
        final ContactEntry entry;

        EntryRowClick(OrgHomeFragment orgHomeFragment, ContactEntry contactEntry) {
            this.outer = orgHomeFragment;
            this.entry = contactEntry;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onClick(View view) {
            // Id -16 opens external contacts. Every other id opens the CRM list.
            if (this.entry.id == ContactEntry.ID_EXTERNAL) {
                OrgHomeFragment.openFragment(this.outer, "ExternalContactFragment", OrgHomeFragment.contextOf(this.outer).getString(R.string.dt_user_external_header_title), this.entry.orgId);
            } else {
                OrgHomeFragment.openFragment(this.outer, "CrmListFragment", OrgHomeFragment.contextOf(this.outer).getString(R.string.txt_custom_name), this.entry.orgId);
            }
        }
    }

    /** The common contacts changed: the tab loads them again. */
    static final class CommonContactReceiver extends BroadcastReceiver {
        final OrgHomeFragment outer;

        CommonContactReceiver(OrgHomeFragment outer) {
            this.outer = outer;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The fragment is passed as the listener, so the reloaded items reach onFinish. A
            // broadcast that arrives before onCreateView ends there without updating any view.
            this.outer.loader.load(this.outer);
        }
    }
}
