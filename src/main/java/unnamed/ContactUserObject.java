package unnamed;

/** A user as the signed-in user's contact: the name and title in a shared organisation. */
public final class ContactUserObject {
    public long uid;
    public long orgId;
    public String name;
    public String title;
}
