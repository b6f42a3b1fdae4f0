/*
 * A JsonCache named official_contacts whose entries are keyed by the contact's id as a string; for
 * example, id 42 is stored under "42".
 */
package unnamed;

/** Official accounts shown among the contacts. */
public final class OfficialContactCache extends JsonCache<UserContact> {
    OfficialContactCache() {
        super("official_contacts", UserContact.class);
    }

    public void save(UserContact contact) {
        put(String.valueOf(contact.id), contact);
    }
}
