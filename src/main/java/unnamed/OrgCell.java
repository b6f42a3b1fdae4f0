/*
 * A contact-list holder for Object items that only passes its activity to BaseContactHolder.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class OrgCell extends BaseContactHolder<Object> {
    OrgCell(Activity activity) {
        super(activity);
    }
}
