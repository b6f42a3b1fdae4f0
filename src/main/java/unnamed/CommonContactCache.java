/*
 * Common contacts in a JSON cache, with one file per signed-in user, keyed by uid as text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The signed-in user's common contacts, the most recently contacted first. */
public final class CommonContactCache extends JsonCache<CommonContact> {
    CommonContactCache() {
        super("common_contacts", CommonContact.class);
    }

    @Override
    String file() {
        // E.g. uid 42 uses the base file name followed by _42.
        return super.file() + "_" + AccountManager.getInstance().getCurrentUid();
    }

    /** Up to limit contacts, the latest contact time first (then by uid). */
    public List<CommonContact> queryCommonContacts(int limit) {
        List<CommonContact> contacts = values();
        // E.g. times 500, 300, 500 with uids 7, 9, 4 sort to uids 4, 7, 9; a limit of 2 keeps 4
        // and 7.
        contacts.sort(Comparator.comparingLong((CommonContact c) -> -c.lastContactTime).thenComparingLong(c -> c.uid));
        // A negative limit makes subList throw; a limit above the size returns every contact.
        return new ArrayList<>(contacts.subList(0, Math.min(limit, contacts.size())));
    }

    public void saveCommonContacts(List<CommonContact> contacts) {
        for (CommonContact contact : contacts) {
            put(String.valueOf(contact.uid), contact);
        }
    }

    public void remove(long uid) {
        remove(String.valueOf(uid));
    }
}
