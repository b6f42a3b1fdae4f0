/*
 * Shows the messages of the list it is given, binding each row through a MessageViewHolder, and
 * keeps a multi-select set beside them. selected keeps pick order in a LinkedHashSet but counts
 * only while selecting is true. firstUnreadMessage and hasMore are set and read by other code;
 * nothing here uses them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The chat's rows: the list controller's messages, with the picks of multi-select. */
public final class ChatMessageListAdapter extends BaseAdapter {
    private final Context context;
    private final MessageViewHolder.Listener listener;
    final MessageActionAdapter states;
    /**
     * Starts empty so the list shows no rows before setMessages.
     */
    private List<Message> messages = Collections.emptyList();
    /** The first unread message when the jump to it passed many: a divider is shown above it. */
    public Message firstUnreadMessage;
    /** Newer messages exist after the last row. */
    public boolean hasMore;
    public boolean selecting;
    public final Set<Message> selected = new LinkedHashSet<>();

    public ChatMessageListAdapter(Context context, MessageActionAdapter states, MessageViewHolder.Listener listener) {
        this.context = context;
        this.states = states;
        this.listener = listener;
    }

    public void setMessages(List<Message> messages) {
        // The list is held as given; it must not be null, since getCount calls size on it.
        this.messages = messages;
        notifyDataSetChanged();
    }

    public List<Message> getMessages() {
        return messages;
    }

    public Message getMessage(int position) {
        // Out-of-range positions, such as -1 or size, give null here instead of throwing.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    boolean isSelected(Message message) {
        // Picks left over after selecting ends are ignored until selecting is set again.
        return selecting && selected.contains(message);
    }

    /** Multi-select: picks or unpicks a message. */
    public void toggle(Message message) {
        // remove returns false when the message was not picked, so one call picks and the next
        // unpicks.
        if (!selected.remove(message)) {
            selected.add(message);
        }
        notifyDataSetChanged();
    }

    public List<Message> getSelected() {
        // A fresh list in pick order, so changing it does not touch the selection.
        return new ArrayList<>(selected);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike getMessage there is no range check: a bad position throws.
        return messages.get(position).messageId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_chat_msg, parent, false);
            // The holder is not kept here; the cast on the tag below needs the new
            // MessageViewHolder to set itself as the row's tag.
            new MessageViewHolder(row, this, listener);
        }
        ((MessageViewHolder) row.getTag()).bind(messages.get(position));
        return row;
    }
}
