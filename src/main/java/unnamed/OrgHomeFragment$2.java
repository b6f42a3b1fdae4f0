package unnamed;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Opens the org contact fragment for an organisation row.
 */
final class OrgHomeFragment$2 implements View.OnClickListener {
    final OrgHomeFragment outer;
    final OrgHomeItem item;

    OrgHomeFragment$2(OrgHomeFragment orgHomeFragment, OrgHomeItem orgHomeItem) {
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
