/*
 * Stand-in for the IM server's message interface (reached through standin.ServerRegistry).
 * Its in-memory server keeps the messages sent and answers from them.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.SendMessageModel;

import java.util.List;

public interface IDLMessageService {
    /** Stores the message; answers it with messageId, senderId and createdAt filled in. */
    void send(SendMessageModel message, Callback<SendMessageModel> callback);

    /** The first count messages of the conversation created after sinceTime, oldest first. */
    void listMessages(String conversationId, long sinceTime, int count, Callback<List<SendMessageModel>> callback);

    /** Marks the sender's message recalled; only its sender may. */
    void recall(String conversationId, long messageId, Callback<Void> callback);
}
