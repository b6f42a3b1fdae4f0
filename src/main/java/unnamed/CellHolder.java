/*
 * Reuses the holder stored as a recycled row's tag, otherwise inflates a new row and tags it, so
 * each row view carries one holder. findView caches each id's view in a SparseArray for later
 * binds.
 */
package unnamed;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/** A list row with its views looked up once: the row is inflated only when none is recycled. */
public final class CellHolder {
    public final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    private CellHolder(View itemView) {
        this.itemView = itemView;
    }

    public static CellHolder get(Activity activity, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view without a CellHolder tag is not reused; a fresh row is inflated instead.
        if (convertView != null && convertView.getTag() instanceof CellHolder) {
            return (CellHolder) convertView.getTag();
        }
        CellHolder holder = new CellHolder(activity.getLayoutInflater().inflate(layoutId, parent, false));
        holder.itemView.setTag(holder);
        return holder;
    }

    public View findView(int id) {
        View view = views.get(id);
        // A missing view is stored as null, which get also returns, so an absent id is searched
        // again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
