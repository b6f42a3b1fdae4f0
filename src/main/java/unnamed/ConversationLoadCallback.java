/*
 * Sits between the conversation RPC and the caller: the caller's callback never receives the
 * server's object itself, only what ConversationServiceImpl.loadConversationWithParent later hands
 * it. Every failure, including a null answer, reaches that callback through onException.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

/**
 * The server's copy of a conversation that was not cached: cached, then loaded again with its
 * parent. A conversation the server does not have is reported as a parameter error.
 */
final class ConversationLoadCallback implements Callback<ConversationImpl> {
    final ConversationServiceImpl service;
    final String conversationId;
    final Callback<ConversationImpl> callback;

    ConversationLoadCallback(ConversationServiceImpl service, String conversationId, Callback<ConversationImpl> callback) {
        this.service = service;
        this.conversationId = conversationId;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onSuccess(ConversationImpl conversation) {
        // A null answer becomes an error whose reason carries the conversation id, so the caller
        // is never handed null as a success.
        if (conversation == null) {
            onException("101002", "PARAMETER_ERR no conversation " + conversationId);
            return;
        }
        // Caching comes first, so the conversation is already in the cache when the service is
        // asked to load it again.
        IMModule.getInstance().getConversationCache().put(conversation);
        service.loadConversationWithParent(conversationId, callback);
    }

    @Override
    public void onException(String code, String reason) {
        // With a null caller callback, every failure is dropped silently.
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    @Override
    public void onProgress(ConversationImpl data, int progress) {
    }
}
