package unnamed;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Opens the device list for the item's organisation.
 */
final class OrgHomeFragment$1 implements View.OnClickListener {
    final OrgHomeFragment outer;
    final SmartDeviceItem smartDeviceItem;

    OrgHomeFragment$1(OrgHomeFragment orgHomeFragment, SmartDeviceItem item) {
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
