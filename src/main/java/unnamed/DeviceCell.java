/*
 * A contact-list holder for devices that adds nothing to BaseContactHolder.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class DeviceCell extends BaseContactHolder<Object> {
    DeviceCell(Activity activity) {
        super(activity);
    }
}
