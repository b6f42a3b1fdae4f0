/*
 * Stand-in for the IM SDK's message: an in-memory message. Sending goes through the IM server's
 * message interface (IDLMessageService); sent and local messages are kept in IMModule's message cache.
 */
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.ServerRegistry;

public class MessageImpl implements Message, Serializable {
    /** Server id; local-only messages get negative ids, unsent ones 0. */
    public long mMid;
    public Conversation mConversation;
    public long mSenderId;
    public long mCreatedAt;
    public MessageContent mContent;
    public MessageType mMessageType = MessageType.COMMON;
    public CreatorType mCreatorType = CreatorType.SELF;
    public MessageStatus mStatus = MessageStatus.OFFLINE;
    public boolean mIsDecrypted = true;
    public int mRecallStatus;
    public long mPrivateTag;
    public int mUnreadCount;
    /** 2 marks a gap: messages before it may be missing locally. */
    public int mFlag;
    public Map<String, String> mLocalExtras;
    public String mSenderName;
    public String mAttribute;
    public int mPriority;
    public Map<String, String> mExtension;
    public String mXpnAlert;

    @Override
    public long messageId() {
        return mMid;
    }

    @Override
    public long senderId() {
        return mSenderId;
    }

    @Override
    public long createdAt() {
        return mCreatedAt;
    }

    @Override
    public Conversation conversation() {
        return mConversation;
    }

    @Override
    public MessageContent messageContent() {
        return mContent;
    }

    @Override
    public MessageType messageType() {
        return mMessageType;
    }

    @Override
    public CreatorType creatorType() {
        return mCreatorType;
    }

    @Override
    public MessageStatus status() {
        return mStatus;
    }

    @Override
    public boolean isDecrypted() {
        return mIsDecrypted;
    }

    @Override
    public int recallStatus() {
        return mRecallStatus;
    }

    @Override
    public boolean canRecall() {
        return mStatus == MessageStatus.SENT && mMid > 0 && mRecallStatus == 0;
    }

    @Override
    public long privateTag() {
        return mPrivateTag;
    }

    @Override
    public int unReadCount() {
        return mUnreadCount;
    }

    @Override
    public Map<String, String> localExtras() {
        return mLocalExtras;
    }

    @Override
    public void passSendTo(Conversation conversation, Callback<Message> callback) {
        mConversation = conversation;
        mStatus = MessageStatus.SENDING;
        ServerRegistry.get(IDLMessageService.class).send(toSendModel(), new Callback<SendMessageModel>() {
            @Override
            public void onSuccess(SendMessageModel sent) {
                mMid = sent.messageId;
                mSenderId = sent.senderId;
                mCreatedAt = sent.createdAt;
                mStatus = MessageStatus.SENT;
                stored();
                CallbackUtils.onSuccess(callback, MessageImpl.this);
            }

            @Override
            public void onException(String code, String reason) {
                mStatus = MessageStatus.OFFLINE;
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(SendMessageModel data, int progress) {
            }
        });
    }

    @Override
    public void sendToLocal(Conversation conversation, Callback<Message> callback) {
        mConversation = conversation;
        mMid = IMModule.getInstance().getMessageCache().nextLocalId();
        mCreatedAt = System.currentTimeMillis();
        mStatus = MessageStatus.SENT;
        stored();
        CallbackUtils.onSuccess(callback, this);
    }

    @Override
    public void getOffsetMessage(int offset, CreatorType creatorType, boolean onlyThisType, Callback<Message> callback) {
        if (mConversation == null) {
            CallbackUtils.onSuccess(callback, null);
            return;
        }
        List<MessageImpl> messages = IMModule.getInstance().getMessageCache().list(mConversation.conversationId());
        int i = messages.indexOf(this);
        int step = offset < 0 ? -1 : 1;
        int left = Math.abs(offset);
        MessageImpl found = i < 0 ? null : this;
        while (found != null && left > 0) {
            i += step;
            found = i >= 0 && i < messages.size() ? messages.get(i) : null;
            if (found != null && (!onlyThisType || found.mCreatorType == creatorType)) {
                left--;
            }
        }
        CallbackUtils.onSuccess(callback, found);
    }

    /** Keeps the message in the cache, makes it its conversation's latest and tells the listeners. */
    private void stored() {
        IMModule.getInstance().getMessageCache().add(this);
        if (mConversation instanceof ConversationImpl) {
            ConversationImpl conversation = (ConversationImpl) mConversation;
            if (conversation.mLatestMessage == null || conversation.mLatestMessage.createdAt() <= mCreatedAt) {
                conversation.mLatestMessage = this;
            }
        }
        MessageServiceImpl.getInstance().notifyAdded(Collections.singletonList(this));
    }

    /** The message as it goes to the server. */
    public SendMessageModel toSendModel() {
        SendMessageModel model = new SendMessageModel();
        model.conversationId = mConversation != null ? mConversation.conversationId() : null;
        if (mMid != 0) {
            model.messageId = mMid;
        }
        model.senderId = mSenderId;
        model.createdAt = mCreatedAt;
        model.creatorType = mCreatorType.name();
        model.privateTag = mPrivateTag;
        model.senderName = mSenderName;
        model.priority = mPriority;
        model.extension = mExtension;
        model.alertContent = mXpnAlert;
        if (mContent != null) {
            model.contentType = mContent.type();
        }
        if (mContent instanceof MessageContentImpl.Text) {
            model.text = ((MessageContentImpl.Text) mContent).mText;
        } else if (mContent instanceof MessageContentImpl.Custom) {
            MessageContentImpl.Custom custom = (MessageContentImpl.Custom) mContent;
            model.customType = custom.mCustomType;
            model.title = custom.mTitle;
            model.flag = custom.mFlag;
            model.data = custom.mData;
        } else if (mContent instanceof MessageContentImpl.Encrypt) {
            model.encryptParams = ((MessageContentImpl.Encrypt) mContent).mParams;
            if (mContent instanceof MessageContentImpl.EncryptImage) {
                model.width = ((MessageContentImpl.EncryptImage) mContent).mWidth;
                model.height = ((MessageContentImpl.EncryptImage) mContent).mHeight;
            }
        }
        return model;
    }

    /** A message the server answered, in the given conversation. */
    public static MessageImpl fromModel(SendMessageModel model, Conversation conversation) {
        MessageImpl message = new MessageImpl();
        message.mConversation = conversation;
        message.mMid = model.messageId != null ? model.messageId : 0L;
        message.mSenderId = model.senderId != null ? model.senderId : 0L;
        message.mCreatedAt = model.createdAt != null ? model.createdAt : 0L;
        if (model.creatorType != null) {
            message.mCreatorType = CreatorType.valueOf(model.creatorType);
        }
        message.mPrivateTag = model.privateTag != null ? model.privateTag : 0L;
        message.mSenderName = model.senderName;
        message.mPriority = model.priority != null ? model.priority : 0;
        message.mExtension = model.extension;
        message.mXpnAlert = model.alertContent;
        message.mStatus = MessageStatus.SENT;
        message.mRecallStatus = model.recallStatus != null ? model.recallStatus : 0;
        int type = model.contentType != null ? model.contentType : 0;
        if (model.encryptParams != null) {
            message.mMessageType = MessageType.ENCRYPT;
            if (type == 203) {
                MessageContentImpl.EncryptImage image = new MessageContentImpl.EncryptImage(model.encryptParams);
                image.mWidth = model.width != null ? model.width : 0;
                image.mHeight = model.height != null ? model.height : 0;
                message.mContent = image;
            } else {
                message.mContent = new MessageContentImpl.Encrypt(type, model.encryptParams);
            }
        } else if (model.customType != null) {
            message.mContent = new MessageContentImpl.Custom(type, model.customType, model.title, model.flag != null ? model.flag : 0L, model.data);
        } else if (model.text != null) {
            message.mContent = new MessageContentImpl.Text(type != 0 ? type : 1, model.text);
        } else {
            message.mContent = new MessageContentImpl(type);
        }
        return message;
    }

    /** Sent messages are the same message when their server ids are; others only themselves. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o instanceof MessageImpl && mMid != 0 && mMid == ((MessageImpl) o).mMid;
    }

    @Override
    public int hashCode() {
        return mMid != 0 ? Long.hashCode(mMid) : System.identityHashCode(this);
    }

    @Override
    public void recall(Callback<Void> callback) {
        String cid = mConversation != null ? mConversation.conversationId() : null;
        ServerRegistry.get(IDLMessageService.class).recall(cid, mMid, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                mRecallStatus = 1;
                MessageServiceImpl.getInstance().notifyChanged(Collections.singletonList(MessageImpl.this));
                CallbackUtils.onSuccess(callback, null);
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
    }

    @Override
    public void delete(Callback<Void> callback) {
        IMModule.getInstance().getMessageCache().remove(this);
        MessageServiceImpl.getInstance().notifyRemoved(Collections.singletonList(this));
        CallbackUtils.onSuccess(callback, null);
    }

    @Override
    public synchronized void updateLocalExtras(String key, String value) {
        Map<String, String> extras = mLocalExtras != null ? new java.util.HashMap<>(mLocalExtras) : new java.util.HashMap<>();
        extras.put(key, value);
        mLocalExtras = extras;
    }
}
