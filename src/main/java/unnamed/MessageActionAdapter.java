package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The rows of an action menu, one MenuAction each. */
public final class MessageActionAdapter extends BaseAdapter {
    private final Context context;
    private List<MenuAction> actions = new ArrayList<>();

    public MessageActionAdapter(Context context) {
        this.context = context;
    }

    public void setActions(List<MenuAction> actions) {
        this.actions = actions;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Object getItem(int position) {
        return actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return actions.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        row.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        row.setText(actions.get(position).title);
        return row;
    }
}
