/*
 * An RpcTask whose onExecuteRpc removes the conversations locally first and then asks the server
 * to hide them. The server's answer goes to the callback RpcTask supplies, so a server failure
 * leaves the local removal in place.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Deletes conversations from this device: they leave the cache with their messages and the
 * listeners hear of it; then the server takes them off the user's list until their next message.
 */
final class DeleteConversationsTask extends RpcTask<Void, Void> {
    final ConversationServiceImpl service;
    final String[] conversationIds;

    DeleteConversationsTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, String[] conversationIds) {
        super(callback, serial, executor);
        this.service = service;
        this.conversationIds = conversationIds;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<Void> callback) {
        List<Conversation> removed = new ArrayList<>();
        for (String conversationId : conversationIds) {
            // Conversations are looked up before the cache removal below, so the listeners receive
            // the objects themselves. An id listed twice is added twice.
            ConversationImpl conversation = IMModule.getInstance().getConversationCache().get(conversationId);
            if (conversation != null) {
                removed.add(conversation);
            }
            // Messages are evicted even for ids that were not in the conversation cache.
            IMModule.getInstance().getMessageCache().evict(conversationId);
        }
        // The cache removal and the listener notice happen before the server is contacted, so the
        // UI updates without waiting for the network.
        IMModule.getInstance().getConversationCache().remove(conversationIds);
        ConversationListenerRegistry.notifyRemoved(removed);
        // Every given id goes to the server, cached or not.
        IMModule.getInstance().getConversationRpc().hideConversations(Arrays.asList(conversationIds), callback);
    }
}
