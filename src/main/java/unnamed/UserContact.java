package unnamed;

/** A contact row: the user's id, the name shown and a line under it. */
public final class UserContact {
    public long id;
    public String name;
    public String title;

    public UserContact(long id, String name, String title) {
        this.id = id;
        this.name = name;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserContact && ((UserContact) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
