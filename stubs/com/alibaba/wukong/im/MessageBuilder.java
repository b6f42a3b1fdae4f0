/* Stand-in for the IM SDK's message builder (IMEngine.getIMService(MessageBuilder.class)). */
package com.alibaba.wukong.im;

import java.util.Map;

public interface MessageBuilder {
    Message buildTextMessage(String text);

    MessageContent.CustomMessageContent buildCustomMessageContent(int contentType, int customType, String title, long flag, String data);

    Message buildMessage(MessageContent content);

    /** An encrypted copy of the message's content, carrying the encryption params. */
    Message buildEncryptMessage(Message message, Map<String, String> params);

    /** An encrypted message of the given content type, carrying the encryption params. */
    Message buildEncryptMessage(int contentType, Map<String, String> params);

    void appendAttributes(Message message, Message.CreatorType creatorType);

    void appendAttributes(Message message, long privateTag, String attribute);

    void appendAttributes(Message message, MessageSendInfo sendInfo);

    void appendAttributes(Message message, XPNInfo xpnInfo);

    void appendSenderName(Message message, String senderName);
}
