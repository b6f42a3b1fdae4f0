/*
 * Plain fields with no logic; the counts, cursor and contacts are whatever the server sent.
 */
package unnamed;

import java.util.List;

/** A page of the uploaded address book with its match state, as the server sends it. */
public final class PhonebookResultModel {
    public int totalCount;
    public int matchedCount;
    public long nextCursor;
    public boolean hasMore;
    public List<ContactModel> contacts;
}
