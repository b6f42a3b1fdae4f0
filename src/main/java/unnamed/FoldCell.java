/*
 * Builds the base holder from the activity and keeps, in owner, the adapter it belongs to.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

/** A contact list cell that folds a part of its adapter's list; it shows its item's text. */
final class FoldCell extends BaseContactHolder<Object> {
    final BaseContactAdapter owner;

    FoldCell(Activity activity, BaseContactAdapter owner) {
        super(activity);
        this.owner = owner;
    }
}
