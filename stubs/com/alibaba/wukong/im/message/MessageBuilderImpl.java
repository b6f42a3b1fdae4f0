/* Stand-in for the IM SDK's message builder: builds in-memory messages (nothing is sent here). */
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.XPNInfo;

import java.util.Map;

public final class MessageBuilderImpl implements MessageBuilder {
    @Override
    public Message buildTextMessage(String text) {
        return buildMessage(new MessageContentImpl.Text(1, text));
    }

    @Override
    public MessageContent.CustomMessageContent buildCustomMessageContent(int contentType, int customType, String title, long flag, String data) {
        return new MessageContentImpl.Custom(contentType, customType, title, flag, data);
    }

    @Override
    public Message buildMessage(MessageContent content) {
        MessageImpl message = messageFactory.get();
        message.mContent = content;
        return message;
    }

    @Override
    public Message buildEncryptMessage(Message message, Map<String, String> params) {
        MessageContent content = message.messageContent();
        MessageImpl encrypted = (MessageImpl) buildEncryptMessage(content != null ? content.type() : 0, params);
        if (content instanceof MessageContent.EncryptImageContent && encrypted.mContent instanceof MessageContentImpl.EncryptImage) {
            MessageContent.EncryptImageContent image = (MessageContent.EncryptImageContent) content;
            ((MessageContentImpl.EncryptImage) encrypted.mContent).setWidth(image.getPicWidth());
            ((MessageContentImpl.EncryptImage) encrypted.mContent).setHeight(image.getPicHeight());
        }
        return encrypted;
    }

    @Override
    public Message buildEncryptMessage(int contentType, Map<String, String> params) {
        MessageImpl message = (MessageImpl) buildMessage(contentType == 203
                ? new MessageContentImpl.EncryptImage(params)
                : new MessageContentImpl.Encrypt(contentType, params));
        message.mMessageType = Message.MessageType.ENCRYPT;
        return message;
    }

    @Override
    public void appendAttributes(Message message, Message.CreatorType creatorType) {
        ((MessageImpl) message).mCreatorType = creatorType;
    }

    @Override
    public void appendAttributes(Message message, long privateTag, String attribute) {
        ((MessageImpl) message).mPrivateTag = privateTag;
        ((MessageImpl) message).mAttribute = attribute;
    }

    @Override
    public void appendAttributes(Message message, MessageSendInfo sendInfo) {
        ((MessageImpl) message).mPriority = sendInfo.priority;
        ((MessageImpl) message).mExtension = sendInfo.extension;
    }

    @Override
    public void appendAttributes(Message message, XPNInfo xpnInfo) {
        ((MessageImpl) message).mXpnAlert = xpnInfo.alertContent;
    }

    @Override
    public void appendSenderName(Message message, String senderName) {
        ((MessageImpl) message).mSenderName = senderName;
    }

    /** Makes the messages this builder builds: the app sets its own message class at start. */
    public static volatile java.util.function.Supplier<? extends MessageImpl> messageFactory = MessageImpl::new;
}
