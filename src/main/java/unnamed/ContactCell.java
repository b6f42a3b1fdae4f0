/*
 * A contact row holder typed on Object that passes only its activity to BaseContactHolder.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class ContactCell extends BaseContactHolder<Object> {
    ContactCell(Activity activity) {
        super(activity);
    }
}
