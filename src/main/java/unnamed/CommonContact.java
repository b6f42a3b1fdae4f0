/*
 * Plain data holder with public fields, kept in CommonContactCache keyed by uid.
 */
package unnamed;

/** A user the signed-in user often contacts, with the title in the organisation they share. */
public final class CommonContact {
    public long uid;
    public String orgTitle;
    public String orgName;
    public long lastContactTime;
}
