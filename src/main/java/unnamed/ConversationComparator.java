/*
 * Sorts DingtalkConversation rows newest first. Comparing b's time against a's gives that order:
 * with a at 200 and b at 100, Long.compare(100, 200) is negative, so a sorts first.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.Comparator;

/** Orders conversations by their latest message, the newest first; then by title. */
public final class ConversationComparator implements Comparator<DingtalkConversation> {
    public ConversationComparator() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public int compare(DingtalkConversation a, DingtalkConversation b) {
        int byTime = Long.compare(activeAt(b.mConversation), activeAt(a.mConversation));
        if (byTime != 0) {
            return byTime;
        }
        // Titles compare as strings, and a null title as the text "null".
        return String.valueOf(a.title).compareTo(String.valueOf(b.title));
    }

    private static long activeAt(Conversation conversation) {
        // A missing conversation or latest message counts as time 0, so it sorts after any row
        // with a later message time.
        return conversation != null && conversation.latestMessage() != null ? conversation.latestMessage().createdAt() : 0L;
    }
}
