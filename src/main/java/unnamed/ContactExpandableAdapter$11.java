/*
 * Handles a dialog choice by replacing the current dialog with a confirmation for deleting the
 * common contact. Every choice leads here; which is not checked. Confirming runs
 * ContactExpandableAdapter$11$1 with this item, and cancelling does nothing more.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.Disappear;

final class ContactExpandableAdapter$11 implements DialogInterface.OnClickListener {
    final ContactExpandableAdapter outer;
    final ContactItem item;

    ContactExpandableAdapter$11(ContactExpandableAdapter contactExpandableAdapter, ContactItem contactItem) {
        this.outer = contactExpandableAdapter;
        this.item = contactItem;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CustomDialog.Builder builder = new CustomDialog.Builder(ContactExpandableAdapter.contextOf(this.outer));
        builder.setMessage(R.string.delete_common_contact);
        builder.setPositiveButton(R.string.sure, new ContactExpandableAdapter$11$1(this));
        builder.setNegativeButton(R.string.cancel, null);
        // The first dialog is closed before the confirmation is shown, so only one is on screen. A
        // null dialog is skipped.
        if (dialogInterface != null) {
            dialogInterface.dismiss();
        }
        builder.show();
    }
}
