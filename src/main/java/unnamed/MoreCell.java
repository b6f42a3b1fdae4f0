/*
 * A contact-list holder for Object items that only passes its activity to BaseContactHolder;
 * everything else is inherited.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class MoreCell extends BaseContactHolder<Object> {
    MoreCell(Activity activity) {
        super(activity);
    }
}
