/*
 * Adapts a caller-owned list of DingtalkConversation rows to item_forward_conversation views. The
 * constructor starts a title fetch for each type-1 chat, and each answer writes the row's title
 * and redraws. Rows first show the conversation's own title, then the fetched one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.List;

/** Rows of conversations: each shows its title (session_title), a single chat its peer's name. */
public final class ConversationListAdapter extends BaseAdapter {
    /**
     * Held, not copied, so the caller's changes show at the next redraw.
     */
    private final List<DingtalkConversation> conversations;

    public ConversationListAdapter(List<DingtalkConversation> conversations) {
        this.conversations = conversations;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        for (DingtalkConversation row : conversations) {
            if (row.mConversation != null && row.mConversation.type() == 1) {
                ConversationUtils.fetchTitle(row.mConversation, title -> {
                    row.title = title;
                    notifyDataSetChanged();
                });
            }
        }
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public Object getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not stay the same when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; only its title is set again.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forward_conversation, parent, false);
        DingtalkConversation conversation = conversations.get(position);
        // The row's title wins, then the conversation's own title; otherwise the text is cleared
        // with null.
        CharSequence title = conversation.title != null ? conversation.title
                : conversation.mConversation != null ? conversation.mConversation.title() : null;
        ((TextView) view.findViewById(R.id.session_title)).setText(title);
        return view;
    }
}
