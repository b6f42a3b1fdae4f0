/*
 * Backs an action sheet with a list of MenuAction rows. Each row is drawn as a padded TextView
 * that shows the action's literal text or its resource label, and the row id is the action's id.
 * Separately, it keeps a per-message ItemState map keyed by message id. A state is created on
 * first request and dropped by remove, and the chat menu uses it to record whether a voice
 * message's text is shown.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The entries of an action sheet, one text row each. */
public final class MessageActionAdapter extends BaseAdapter {
    private final Context context;
    private final List<MenuAction> actions = new ArrayList<>();

    public MessageActionAdapter(Context context) {
        this.context = context;
    }

    /** Appends the entry; notify redraws a sheet already shown. */
    public void add(MenuAction action, boolean notify) {
        add(action, notify, actions.size());
    }

    public void add(MenuAction action, boolean notify, int index) {
        // The index is clamped into 0..size instead of throwing, so -1 inserts at the front and 99
        // in a list of 3 appends at position 3.
        actions.add(Math.max(0, Math.min(index, actions.size())), action);
        if (notify) {
            notifyDataSetChanged();
        }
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
        // The row id comes from MenuAction.id, so two rows holding the same action report the same
        // id.
        return actions.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; any other view is replaced by a new
        // one built with this adapter's context.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // This is 16 dp in pixels, e.g. 32 px at density 2.0, and it is applied to every side each
        // time a row is bound.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        MenuAction action = actions.get(position);
        if (action.title != null) {
            view.setText(action.title);
        } else {
            view.setText(action.titleRes);
        }
        return view;
    }

    /** A chat message's action state: whether a voice message's text is shown. */
    public static final class ItemState {
        /** Back to the voice after its text was shown. */
        public static final int STATE_RESET = -1;
        public static final int STATE_SHOWN = 1;
        public int state;
        public String text;
    }

    /** Replaces the entries (the caller notifies a sheet already shown). */
    public void setActions(List<MenuAction> actions) {
        // The entries are copied, so later changes to the caller's list do not reach the sheet.
        this.actions.clear();
        this.actions.addAll(actions);
    }

    private final java.util.Map<Long, ItemState> states = new java.util.HashMap<>();

    public ItemState getItemState(com.alibaba.wukong.im.Message message) {
        // One mutable state object is shared per message id and lives until remove is called with
        // that id.
        ItemState state = states.get(message.messageId());
        if (state == null) {
            state = new ItemState();
            states.put(message.messageId(), state);
        }
        return state;
    }

    public void remove(long messageId) {
        states.remove(messageId);
    }
}
