/*
 * Stand-in for the IM SDK's conversation: an in-memory conversation. Local state (unread count,
 * local extras) changes here; changes the server keeps go through the IM server's conversation
 * interface (IDLConversationService) and are applied here once it accepts them. Messages go
 * through IDLMessageService and IMModule's message cache.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.models.AutomaticIconModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CustomIconModel;
import com.alibaba.wukong.idl.im.models.IconOptionModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.GroupIconObject;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import standin.ServerRegistry;

public class ConversationImpl implements Conversation {
    public String mCid;
    public int mConversationType;
    public String mTitle;
    public String mIcon;
    public int mTotalMemberCount;
    public long mTag;
    public Map<String, String> mExtension;
    public Map<String, String> mLocalExtra;
    public long mCreateAt;
    public long mLastModify;
    public ConversationStatus mStatus = ConversationStatus.NORMAL;
    /** Empty for a root conversation. */
    public String mParentId;
    public ConversationImpl mParentConversation;
    public boolean mIsParent;
    public long mOwnerId;
    public boolean mOnlyOwnerModifiable;
    public int mShowHistoryType;
    public JoinValidationType mJoinValidationType = JoinValidationType.NONE;
    public Message mLatestMessage;
    public int mUnreadCount;
    /** The user turned this conversation's notifications off (on this device). */
    public boolean mNotificationOff;

    public static boolean isRootConversation(ConversationImpl conversation) {
        return conversation.mParentId == null || conversation.mParentId.isEmpty();
    }

    /** A child conversation whose parent is not loaded yet. */
    public static boolean isAbsentOrParent(ConversationImpl conversation) {
        return !isRootConversation(conversation) && conversation.mParentConversation == null;
    }

    /** The conversation the server answered. */
    public static ConversationImpl fromModel(ConversationModel model) {
        ConversationImpl conversation = new ConversationImpl();
        conversation.mCid = model.conversationId;
        conversation.mConversationType = model.type != null ? model.type : 0;
        conversation.mTitle = model.title;
        conversation.mIcon = model.icon;
        conversation.mTotalMemberCount = model.memberCount != null ? model.memberCount : 0;
        conversation.mTag = model.tag != null ? model.tag : 0L;
        conversation.mExtension = model.extension;
        conversation.mCreateAt = model.createAt != null ? model.createAt : 0L;
        conversation.mLastModify = model.lastModify != null ? model.lastModify : 0L;
        if (model.status != null) {
            conversation.mStatus = ConversationStatus.valueOf(model.status);
        }
        conversation.mParentId = model.parentId;
        conversation.mIsParent = Boolean.TRUE.equals(model.isParent);
        conversation.mOwnerId = model.ownerId != null ? model.ownerId : 0L;
        conversation.mOnlyOwnerModifiable = Boolean.TRUE.equals(model.onlyOwnerModifiable);
        conversation.mShowHistoryType = model.showHistoryType != null ? model.showHistoryType : 0;
        conversation.mJoinValidationType = model.joinValidationType != null && model.joinValidationType == JoinValidationType.ONLY_MASTER.typeValue()
                ? JoinValidationType.ONLY_MASTER : JoinValidationType.NONE;
        return conversation;
    }

    /** Takes over what the server keeps from a fresher copy; local state stays. */
    public void updateFrom(ConversationImpl fresh) {
        mConversationType = fresh.mConversationType;
        mTitle = fresh.mTitle;
        mIcon = fresh.mIcon;
        mTotalMemberCount = fresh.mTotalMemberCount;
        mTag = fresh.mTag;
        mExtension = fresh.mExtension;
        mCreateAt = fresh.mCreateAt;
        mLastModify = fresh.mLastModify;
        mStatus = fresh.mStatus;
        mParentId = fresh.mParentId;
        mIsParent = fresh.mIsParent;
        mOwnerId = fresh.mOwnerId;
        mOnlyOwnerModifiable = fresh.mOnlyOwnerModifiable;
        mShowHistoryType = fresh.mShowHistoryType;
        mJoinValidationType = fresh.mJoinValidationType;
        if (fresh.mLatestMessage != null) {
            mLatestMessage = fresh.mLatestMessage;
        }
    }

    public ConversationImpl getParent() {
        return mParentConversation;
    }

    @Override
    public String conversationId() {
        return mCid;
    }

    @Override
    public String title() {
        return mTitle;
    }

    @Override
    public int type() {
        return mConversationType;
    }

    @Override
    public long tag() {
        return mTag;
    }

    @Override
    public int totalMembers() {
        return mTotalMemberCount;
    }

    @Override
    public String groupIcon() {
        return mIcon;
    }

    @Override
    public ConversationStatus status() {
        return mStatus;
    }

    @Override
    public long getOwnerId() {
        return mOwnerId;
    }

    @Override
    public boolean isParent() {
        return mIsParent;
    }

    @Override
    public boolean getOnlyOwnerModifiable() {
        return mOnlyOwnerModifiable;
    }

    @Override
    public int getShowHistoryType() {
        return mShowHistoryType;
    }

    @Override
    public Map<String, String> extension() {
        return mExtension;
    }

    @Override
    public String extension(String key) {
        return mExtension != null ? mExtension.get(key) : null;
    }

    @Override
    public Map<String, String> localExtras() {
        return mLocalExtra;
    }

    @Override
    public synchronized void updateLocalExtras(Map<String, String> extras) {
        mLocalExtra = extras;
    }

    @Override
    public synchronized void updateLocalExtras(String key, String value) {
        Map<String, String> extras = mLocalExtra != null ? new HashMap<>(mLocalExtra) : new HashMap<>();
        extras.put(key, value);
        mLocalExtra = extras;
    }

    @Override
    public Message latestMessage() {
        return mLatestMessage;
    }

    @Override
    public int unreadMessageCount() {
        return mUnreadCount;
    }

    @Override
    public void resetUnreadCount() {
        mUnreadCount = 0;
    }

    @Override
    public void updateTitle(String title, Message systemMessage, Callback<Void> callback) {
        server().updateTitle(mCid, title, sendModel(systemMessage), new Relay<Void, Void>(callback, done -> {
            mTitle = title;
            mLastModify = System.currentTimeMillis();
            return null;
        }));
    }

    @Override
    public void updateGroupIcon(GroupIconType type, String mediaId, Message systemMessage, Callback<GroupIconObject> callback) {
        IconOptionModel option = new IconOptionModel();
        option.type = type.typeValue();
        if (type == GroupIconType.AUTOMATIC) {
            option.automaticIcon = new AutomaticIconModel();
            option.automaticIcon.automaticIconMediaId = mediaId;
        } else {
            option.customIcon = new CustomIconModel();
            option.customIcon.customIconMediaId = mediaId;
        }
        server().updateIcon(mCid, option, sendModel(systemMessage), new Relay<IconOptionModel, GroupIconObject>(callback, set -> {
            GroupIconObject icon = GroupIconObject.fromIconOption(mCid, set);
            if (icon != null) {
                mIcon = icon.groupIcon;
            }
            return icon;
        }));
    }

    @Override
    public void updateExtensionByKeys(Map<String, String> extension, Callback<Void> callback) {
        server().updateExtension(mCid, extension, new Relay<Void, Void>(callback, done -> {
            Map<String, String> merged = mExtension != null ? new HashMap<>(mExtension) : new HashMap<>();
            merged.putAll(extension);
            mExtension = merged;
            return null;
        }));
    }

    @Override
    public void updateShowHistoryType(int showHistoryType, Callback<Void> callback) {
        server().updateShowHistoryType(mCid, showHistoryType, new Relay<Void, Void>(callback, done -> {
            mShowHistoryType = showHistoryType;
            return null;
        }));
    }

    @Override
    public void updateJoinValidationType(JoinValidationType type, Callback<Void> callback) {
        server().updateJoinValidationType(mCid, type.typeValue(), new Relay<Void, Void>(callback, done -> {
            mJoinValidationType = type;
            return null;
        }));
    }

    @Override
    public void disband(Callback<Void> callback) {
        server().disband(mCid, new Relay<Void, Void>(callback, done -> {
            mStatus = ConversationStatus.DISBAND;
            return null;
        }));
    }

    @Override
    public void sendTypingEvent(TypingCommand command, TypingType type) {
        server().sendTypingEvent(mCid, command.typeValue(), type.typeValue());
    }

    @Override
    public void listNextMessages(Message anchor, int count, Callback<List<Message>> callback) {
        fetchMessages(anchor == null ? 0L : anchor.createdAt(), count, callback);
    }

    @Override
    public void listNextMessagesAroundAnchor(Message anchor, boolean includeAnchor, int count, Callback<List<Message>> callback) {
        long since = anchor == null ? 0L : anchor.createdAt();
        fetchMessages(includeAnchor && since > 0 ? since - 1 : since, count, callback);
    }

    @Override
    public void listNextLocalMessages(Message anchor, int count, int contentType, long endTime, Callback<List<Message>> callback) {
        List<MessageImpl> stored = IMModule.getInstance().getMessageCache().list(mCid);
        int start = anchor == null ? 0 : stored.indexOf(anchor) + 1;
        List<Message> result = new ArrayList<>();
        for (int i = start; i < stored.size() && result.size() < count; i++) {
            MessageImpl message = stored.get(i);
            if (endTime > 0 && message.mCreatedAt > endTime) {
                break;
            }
            if (contentType == 0 || (message.mContent != null && message.mContent.type() == contentType)) {
                result.add(message);
            }
        }
        CallbackUtils.onSuccess(callback, result);
    }

    private void fetchMessages(long since, int count, Callback<List<Message>> callback) {
        ServerRegistry.get(IDLMessageService.class).listMessages(mCid, since, count, new Relay<List<SendMessageModel>, List<Message>>(callback, models -> {
            List<Message> messages = new ArrayList<>();
            for (SendMessageModel model : models) {
                MessageImpl message = MessageImpl.fromModel(model, this);
                IMModule.getInstance().getMessageCache().add(message);
                messages.add(message);
            }
            return messages;
        }));
    }

    private SendMessageModel sendModel(Message message) {
        if (message == null) {
            return null;
        }
        SendMessageModel model = ((MessageImpl) message).toSendModel();
        model.conversationId = mCid;
        return model;
    }

    private static IDLConversationService server() {
        return ServerRegistry.get(IDLConversationService.class);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof ConversationImpl && mCid != null && mCid.equals(((ConversationImpl) o).mCid);
    }

    @Override
    public int hashCode() {
        return mCid != null ? mCid.hashCode() : 0;
    }

    /** A server answer: applied here, then handed to the caller's callback (which may be null). */
    private static final class Relay<T, R> implements Callback<T> {
        private final Callback<R> caller;
        private final Function<T, R> apply;

        Relay(Callback<R> caller, Function<T, R> apply) {
            this.caller = caller;
            this.apply = apply;
        }

        @Override
        public void onSuccess(T result) {
            CallbackUtils.onSuccess(caller, apply.apply(result));
        }

        @Override
        public void onException(String code, String reason) {
            CallbackUtils.onException(caller, code, reason);
        }

        @Override
        public void onProgress(T data, int progress) {
        }
    }

    @Override
    public JoinValidationType getJoinValidationType() {
        return mJoinValidationType;
    }
}
