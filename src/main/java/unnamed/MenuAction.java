package unnamed;

/** One action of a menu: its id and the text shown. */
public final class MenuAction {
    public final int id;
    public final String title;

    public MenuAction(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
