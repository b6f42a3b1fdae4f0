/* Stand-in for the IM SDK's message cache: each conversation's messages on this device, oldest first. */
package com.alibaba.wukong.im.context;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ServerRegistry;

public final class MessageCache {
    private final Map<String, List<MessageImpl>> messages = new HashMap<>();
    private long lastLocalId;

    /** Adds the message in time order; one with the same id is replaced. */
    public synchronized void add(MessageImpl message) {
        if (message.mConversation != null) {
            add(message.mConversation.conversationId(), message);
        }
    }

    private void add(String conversationId, MessageImpl message) {
        List<MessageImpl> list = messages.computeIfAbsent(conversationId, cid -> new ArrayList<>());
        list.remove(message);
        int i = list.size();
        while (i > 0 && list.get(i - 1).mCreatedAt > message.mCreatedAt) {
            i--;
        }
        list.add(i, message);
    }

    public synchronized List<MessageImpl> list(String conversationId) {
        List<MessageImpl> list = messages.get(conversationId);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }

    /** Drops the conversation's messages from this device. */
    public synchronized void evict(String conversationId) {
        messages.remove(conversationId);
    }

    /** An id for a message kept on this device only. */
    public synchronized long nextLocalId() {
        return --lastLocalId;
    }

    /** Replaces the conversation's messages with (up to count of) those the server keeps. */
    public void syncMessages(String conversationId, int count, Callback<List<Message>> callback) {
        ServerRegistry.get(IDLMessageService.class).listMessages(conversationId, 0L, count, new Callback<List<SendMessageModel>>() {
            @Override
            public void onSuccess(List<SendMessageModel> models) {
                List<Message> synced = new ArrayList<>();
                synchronized (MessageCache.this) {
                    evict(conversationId);
                    for (SendMessageModel model : models) {
                        MessageImpl message = MessageImpl.fromModel(model, IMModule.getInstance().getConversationCache().get(conversationId));
                        add(conversationId, message);
                        synced.add(message);
                    }
                }
                CallbackUtils.onSuccess(callback, synced);
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(List<SendMessageModel> data, int progress) {
            }
        });
    }

    /** Drops every conversation's messages from this device. */
    public synchronized void clear() {
        messages.clear();
    }

    /** Drops one message from this device. */
    public synchronized void remove(MessageImpl message) {
        if (message.mConversation != null) {
            List<MessageImpl> list = messages.get(message.mConversation.conversationId());
            if (list != null) {
                list.remove(message);
            }
        }
    }
}
