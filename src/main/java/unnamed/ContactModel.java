/*
 * A plain record with public fields and no logic.
 */
package unnamed;

/** An address-book entry as the server sends it; uid is the matching user (0: none). */
public final class ContactModel {
    public String name;
    public String mobile;
    public long uid;
}
