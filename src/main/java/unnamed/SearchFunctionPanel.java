/*
 * Builds the function rows from a string array and binds them into recycled row views; each bind
 * attaches a click listener carrying that row's function id and item.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.Disappear;

import java.util.ArrayList;
import java.util.List;

/** The function rows of the search results (create group, scan, ...); a tap runs the function. */
public final class SearchFunctionPanel {
    final Activity activity;

    public SearchFunctionPanel(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /** Every function: its name from R.array.search_function_names, its index the function id. */
    public static List<FunctionItem> functions(Context context) {
        // Array order defines the ids: reordering the array changes which id each name gets, so
        // the third name is always function 2.
        String[] names = context.getResources().getStringArray(R.array.search_function_names);
        List<FunctionItem> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Every function shows the same logo.
            items.add(new FunctionItem(names[i], R.drawable.search_function_logo, i));
        }
        return items;
    }

    public View getView(FunctionItem item, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused through the holder stored as the view's tag.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder(this);
            holder.view = LayoutInflater.from(activity).inflate(R.layout.item_search_function, parent, false);
            holder.avatarView = holder.view.findViewById(R.id.search_function_logo);
            holder.titleView = holder.view.findViewById(R.id.search_function_name);
            holder.view.setTag(holder);
        }
        holder.titleView.setText(item.getName());
        holder.avatarView.setImageResource(item.logoResId);
        // Set on every bind, so a reused row runs the function it now shows, not the one it showed
        // before.
        holder.view.setOnClickListener(new SearchFunctionPanel$1(this, item.functionId, item));
        return holder.view;
    }
}
