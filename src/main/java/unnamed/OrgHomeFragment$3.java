package unnamed;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Opens the external contacts or the CRM list for the entry's organisation.
 */
final class OrgHomeFragment$3 implements View.OnClickListener {
    final OrgHomeFragment outer;
    final ContactEntry entry;

    OrgHomeFragment$3(OrgHomeFragment orgHomeFragment, ContactEntry contactEntry) {
        this.outer = orgHomeFragment;
        this.entry = contactEntry;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // Id -16 opens external contacts. Every other id opens the CRM list.
        if (this.entry.id == -16) {
            OrgHomeFragment.openFragment(this.outer, "ExternalContactFragment", OrgHomeFragment.contextOf(this.outer).getString(R.string.dt_user_external_header_title), this.entry.orgId);
        } else {
            OrgHomeFragment.openFragment(this.outer, "CrmListFragment", OrgHomeFragment.contextOf(this.outer).getString(R.string.txt_custom_name), this.entry.orgId);
        }
    }
}
