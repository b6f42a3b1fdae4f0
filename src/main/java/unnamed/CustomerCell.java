/*
 * A contact-list holder for customers that adds nothing to BaseContactHolder beyond binding the
 * activity.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class CustomerCell extends BaseContactHolder<Object> {
    CustomerCell(Activity activity) {
        super(activity);
    }
}
