/*
 * Holds the items in dataList and answers count, item and id from it; subclasses still supply
 * getView.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over items of one kind, shown in an activity. */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected Activity activity;
    public List<T> dataList = new ArrayList<>();

    public ListBaseAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored.
     */
    public ListBaseAdapter(Activity activity, byte unused) {
        this(activity);
    }

    public void setItems(List<T> items) {
        // The given list is kept, not copied, so later changes to it show after the next
        // notifyDataSetChanged; null becomes a fresh empty list.
        dataList = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items move.
        return position;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(activity);
    }
}
