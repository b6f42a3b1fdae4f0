/*
 * A contact cell that adds nothing to BaseContactHolder beyond building it from the activity.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class EmployeeCell extends BaseContactHolder<Object> {
    EmployeeCell(Activity activity) {
        super(activity);
    }
}
