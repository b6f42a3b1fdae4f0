package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The rows of the chat's message menu: one action each. */
public final class ChatMessageState extends BaseAdapter {
    private final Context context;
    private final List<MenuAction> actions = new ArrayList<>();

    public ChatMessageState(Context context) {
        this.context = context;
    }

    public void setActions(List<MenuAction> actions) {
        this.actions.clear();
        this.actions.addAll(actions);
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public MenuAction getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return actions.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(actions.get(position).textResId);
        return row;
    }
}
