package unnamed;

/** One action of a menu: its id and the string resource of its label. */
public final class MenuAction {
    public final int id;
    public final int textResId;

    public MenuAction(int id, int textResId) {
        this.id = id;
        this.textResId = textResId;
    }
}
