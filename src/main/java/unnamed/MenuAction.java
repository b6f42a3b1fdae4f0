/*
 * Immutable menu entry whose label is either a string resource or a literal text. The text
 * constructor leaves titleRes at 0 and icon and data null, and the resource constructors leave
 * title null.
 */
package unnamed;

/** One entry of an action menu: its id, the string shown (a resource or a text), an optional icon and data. */
public final class MenuAction {
    public final int id;
    public final int titleRes;
    public final Object icon;
    public final Object data;
    /** Shown instead of titleRes when set. */
    public final String title;

    public MenuAction(int id, int titleRes) {
        this(id, titleRes, null, null);
    }

    public MenuAction(int id, int titleRes, Object icon, Object data) {
        this.id = id;
        this.titleRes = titleRes;
        this.icon = icon;
        this.data = data;
        this.title = null;
    }

    public MenuAction(int id, String title) {
        this.id = id;
        // 0 marks no resource here; the sheet adapter checks title first, so this 0 is never
        // handed to setText.
        this.titleRes = 0;
        this.icon = null;
        this.data = null;
        this.title = title;
    }
}
