package unnamed;

/** A user as the signed-in user's contact: the title in a shared organisation, and its name. */
public final class ContactUserObject {
    public long uid;
    public String title;
    public String subTitle;
}
