/*
 * A contact-list holder with Object as its item type that only passes its activity to
 * BaseContactHolder.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class OrgTitleCell extends BaseContactHolder<Object> {
    OrgTitleCell(Activity activity) {
        super(activity);
    }
}
