/*
 * A contact-list row holder built from the activity that adds nothing to BaseContactHolder.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class TipCell extends BaseContactHolder<Object> {
    TipCell(Activity activity) {
        super(activity);
    }
}
