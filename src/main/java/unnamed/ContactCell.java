package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

/** A contact list cell showing its item's text. */
final class ContactCell extends BaseContactHolder<Object> {
    ContactCell(Activity activity) {
        super(activity);
    }
}
