/* Stand-in for the IM SDK's module context: the conversation and message caches and the conversation RPC. */
package com.alibaba.wukong.im.context;

import standin.ServerRegistry;
import unnamed.ConversationRpc;

public final class IMModule {
    private static final IMModule INSTANCE = new IMModule();
    private final ConversationCache conversationCache = new ConversationCache();
    private final MessageCache messageCache = new MessageCache();

    private IMModule() {
    }

    public static IMModule getInstance() {
        return INSTANCE;
    }

    public ConversationCache getConversationCache() {
        return conversationCache;
    }

    public MessageCache getMessageCache() {
        return messageCache;
    }

    /** The IM server's conversation RPC (its stand-in comes from standin.ServerRegistry). */
    public ConversationRpc getConversationRpc() {
        return ServerRegistry.get(ConversationRpc.class);
    }
}
