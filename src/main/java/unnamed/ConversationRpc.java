/*
 * A callback-style contract for the server's conversation calls: every method answers through its
 * callback, never a return value. DeleteConversationsTask, for one, calls hideConversations
 * through IMModule with ids it has already removed locally.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.List;

/**
 * The IM server's conversation RPC, as IMModule.getConversationRpc() hands it out (its stand-in is
 * registered in standin.ServerRegistry).
 */
public interface ConversationRpc {
    void getConversation(String conversationId, Callback<ConversationImpl> callback);

    void hideConversations(List<String> conversationIds, Callback<Void> callback);

    /** The conversations of the given ids, parents included. */
    void getParentConversations(List<String> conversationIds, Callback<List<ConversationImpl>> callback);

    /** Up to count groups the current user is a member of, the most recently changed first. */
    void listOwnGroups(int count, Callback<List<ConversationImpl>> callback);
}
