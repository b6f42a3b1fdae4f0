/*
 * A base adapter whose count and items come from one list that callers replace through setList.
 * Subclasses provide getView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.Collections;
import java.util.List;

/** A list adapter over a list of items; subclasses make the rows. */
public abstract class BaseListAdapter extends BaseAdapter {
    protected final LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 before the first setList.
     */
    private List<?> items = Collections.emptyList();

    public BaseListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** Shows items (none for null); later changes to the list show after notifyDataSetChanged. */
    public void setList(List<?> items) {
        // The caller's list is held, not copied.
        this.items = items != null ? items : Collections.emptyList();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public Object getItemAt(int position) {
        // A position outside the list throws from List.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids don't follow an item when the list changes.
        return position;
    }
}
