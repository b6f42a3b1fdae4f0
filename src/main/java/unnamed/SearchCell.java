/*
 * A contact row holder that only builds BaseContactHolder for an activity.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

final class SearchCell extends BaseContactHolder<Object> {
    SearchCell(Activity activity) {
        super(activity);
    }
}
