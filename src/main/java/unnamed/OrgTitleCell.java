package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

/** A contact list cell showing its item's text. */
final class OrgTitleCell extends BaseContactHolder<Object> {
    OrgTitleCell(Activity activity) {
        super(activity);
    }
}
