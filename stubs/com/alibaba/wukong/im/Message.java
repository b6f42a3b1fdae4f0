/* Stand-in for the IM SDK's message. */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.Map;

public interface Message {
    long messageId();

    long senderId();

    long createdAt();

    Conversation conversation();

    MessageContent messageContent();

    MessageType messageType();

    CreatorType creatorType();

    MessageStatus status();

    boolean isDecrypted();

    /** 1 once the sender has recalled it. */
    int recallStatus();

    boolean canRecall();

    long privateTag();

    /** Receivers who have not read it yet. */
    int unReadCount();

    Map<String, String> localExtras();

    /** Sends the message to the conversation through the IM server. */
    void passSendTo(Conversation conversation, Callback<Message> callback);

    /** Stores the message in the conversation on this device only. */
    void sendToLocal(Conversation conversation, Callback<Message> callback);

    /**
     * The message |offset| places from this one in the local store (negative: older); with
     * onlyThisType only messages of creatorType are counted. Null when there is none.
     */
    void getOffsetMessage(int offset, CreatorType creatorType, boolean onlyThisType, Callback<Message> callback);

    enum CreatorType {
        SELF, SYSTEM
    }

    enum MessageType {
        COMMON, ENCRYPT
    }

    enum MessageStatus {
        OFFLINE(0), SENDING(1), SENT(2);

        private final int value;

        MessageStatus(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }

    /** Recalls a sent message through the IM server; it then reads recallStatus 1. */
    void recall(Callback<Void> callback);

    /** Removes the message from this device only. */
    void delete(Callback<Void> callback);

    /** Sets a value kept with the message on this device only. */
    void updateLocalExtras(String key, String value);
}
