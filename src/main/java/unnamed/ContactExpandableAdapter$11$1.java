/*
 * Confirm handler of the delete dialog. Whichever button it is bound to, it asks ContactService to
 * remove the contact by id. It passes a ContactExpandableAdapter$12, built from the adapter and
 * item the enclosing $11 holds, to handle the answer.
 */
package unnamed;

import android.content.DialogInterface;

import com.alibaba.Disappear;

/** The delete was confirmed: the server takes the contact off the common contacts. */
final class ContactExpandableAdapter$11$1 implements DialogInterface.OnClickListener {
    final ContactExpandableAdapter$11 outer;

    ContactExpandableAdapter$11$1(ContactExpandableAdapter$11 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ContactService.getInstance().removeCommonContact(this.outer.item.contact.id, new ContactExpandableAdapter$12(this.outer.outer, this.outer.item));
    }
}
