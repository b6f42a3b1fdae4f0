/*
 * Wraps one UserContact; the adapter reads its name, title and id.
 */
package unnamed;

/** A common contact in the contacts tab. */
public final class ContactItem {
    public final UserContact contact;

    public ContactItem(UserContact contact) {
        this.contact = contact;
    }
}
