/*
 * A plain holder for one entry row; the constructor sets the public, mutable fields. The constants
 * are the ids that id is compared against.
 */
package unnamed;

/**
 * An entry row of the contacts pages: id -16 the external contacts, 1051 an office app (data is
 * its URL), 1052 the CRM customers; orgId is the organisation it belongs to (0: none).
 */
public final class ContactEntry {
    public static final int ID_EXTERNAL = -16;
    public static final int ID_OA = 1051;
    public static final int ID_CRM = 1052;
    public int id;
    public long orgId;
    public String data;
    public String title;

    public ContactEntry(int id, long orgId, String title, String data) {
        this.id = id;
        this.orgId = orgId;
        this.title = title;
        this.data = data;
    }
}
