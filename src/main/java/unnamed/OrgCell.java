package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

/** A contact list cell showing its item's text. */
final class OrgCell extends BaseContactHolder<Object> {
    OrgCell(Activity activity) {
        super(activity);
    }
}
