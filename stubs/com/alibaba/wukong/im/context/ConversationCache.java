/* Stand-in for the IM SDK's conversation cache: the conversations known on this device, by id. */
package com.alibaba.wukong.im.context;

import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConversationCache {
    private final Map<String, ConversationImpl> conversations = new HashMap<>();

    public synchronized ConversationImpl get(String conversationId) {
        return conversations.get(conversationId);
    }

    /** A conversation already cached keeps its instance and takes over the new copy's server state. */
    public synchronized void put(ConversationImpl conversation) {
        if (conversation == null || conversation.mCid == null) {
            return;
        }
        ConversationImpl cached = conversations.get(conversation.mCid);
        if (cached != null && cached != conversation) {
            cached.updateFrom(conversation);
        } else {
            conversations.put(conversation.mCid, conversation);
        }
    }

    public synchronized void remove(String... conversationIds) {
        for (String conversationId : conversationIds) {
            conversations.remove(conversationId);
        }
    }

    public synchronized void clear() {
        conversations.clear();
    }

    public synchronized boolean contains(String conversationId) {
        return conversations.containsKey(conversationId);
    }

    /** Up to count conversations, the most recently active first. */
    public synchronized List<ConversationImpl> list(int count) {
        List<ConversationImpl> all = new ArrayList<>(conversations.values());
        all.sort(Comparator.comparingLong(ConversationCache::activeAt).reversed());
        return new ArrayList<>(all.subList(0, Math.min(Math.max(count, 0), all.size())));
    }

    /** Conversation id to group icon, for the given ids that are cached. */
    public synchronized Map<String, String> getIcons(List<String> conversationIds) {
        Map<String, String> icons = new HashMap<>();
        for (String conversationId : conversationIds) {
            ConversationImpl conversation = conversations.get(conversationId);
            if (conversation != null) {
                icons.put(conversationId, conversation.mIcon);
            }
        }
        return icons;
    }

    private static long activeAt(ConversationImpl conversation) {
        long latest = conversation.mLatestMessage != null ? conversation.mLatestMessage.createdAt() : 0L;
        return Math.max(latest, conversation.mLastModify);
    }
}
