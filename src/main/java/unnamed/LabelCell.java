/*
 * Adds nothing to BaseContactHolder over Object items and only passes the activity to its
 * superclass.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class LabelCell extends BaseContactHolder<Object> {
    LabelCell(Activity activity) {
        super(activity);
    }
}
