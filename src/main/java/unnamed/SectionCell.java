/*
 * A section row holder that only builds BaseContactHolder for an activity.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class SectionCell extends BaseContactHolder<Object> {
    SectionCell(Activity activity) {
        super(activity);
    }
}
