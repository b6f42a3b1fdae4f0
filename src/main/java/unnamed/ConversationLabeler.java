/*
 * Names a conversation's kind from its type: type 1 is single unless its id equals the file
 * helper's, type 2 is group, and any other type gives null.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;

/** The kind of conversation as statistics name it. */
public final class ConversationLabeler {
    private ConversationLabeler() {
    }

    /** "file_helper", "single" or "group"; null for another kind. */
    public static String getLabel(Conversation conversation) {
        if (conversation.type() == 1) {
            return ConversationUtils.getFileHelperCid().equals(conversation.conversationId()) ? "file_helper" : "single";
        }
        return conversation.type() == 2 ? "group" : null;
    }
}
