package unnamed;

/** One entry of an action menu: its id, the string shown, an optional icon and data. */
public final class MenuAction {
    public final int id;
    public final int titleRes;
    public final Object icon;
    public final Object data;

    public MenuAction(int id, int titleRes) {
        this(id, titleRes, null, null);
    }

    public MenuAction(int id, int titleRes, Object icon, Object data) {
        this.id = id;
        this.titleRes = titleRes;
        this.icon = icon;
        this.data = data;
    }
}
