/*
 * Shows a contact's name and title. A tap adds the contact to the selection and asks the picker to
 * finish.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

/** A contact picked with one tap: the picker returns it at once. */
final class ChooseContactCell extends BaseContactHolder<UserContact> {
    ChooseContactCell(Activity activity) {
        super(activity);
    }

    @Override
    public void bind(UserContact contact, int position, ViewGroup parent) {
        title.setText(contact.name);
        subTitle.setText(contact.title);
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(UserContact contact, int position) {
        selection.add(contact);
        // Only a ContactPickerActivity is told to finish. In any other activity the contact is
        // added and the screen stays open.
        if (activity instanceof ContactPickerActivity) {
            ((ContactPickerActivity) activity).finishChoosing();
        }
    }
}
