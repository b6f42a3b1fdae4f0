/*
 * A base for list selection receivers: subclasses implement bindItem, and getViewType returns the
 * view type fixed at construction.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * Receives what the user picks in a list fragment (setBinder): bindItem gets the pick's kind
 * (1001 a user, as a UserIdentityObject) and the picked item.
 */
public abstract class ListSelectionHandler {
    public static final int defaultType = 0;
    private final int viewType;

    public ListSelectionHandler(int viewType) {
        this.viewType = viewType;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public abstract void bindItem(int tag, Object item);

    public int getViewType() {
        return viewType;
    }
}
