/*
 * A contact holder for an activity that adds nothing to BaseContactHolder.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class ManagerCell extends BaseContactHolder<Object> {
    ManagerCell(Activity activity) {
        super(activity);
    }
}
