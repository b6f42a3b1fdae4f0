/*
 * A contact-list holder for departments that adds nothing to BaseContactHolder.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class DeptCell extends BaseContactHolder<Object> {
    DeptCell(Activity activity) {
        super(activity);
    }
}
