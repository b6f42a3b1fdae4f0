/* Stand-in for the IM SDK's conversation: the app passes it in intents, so it is Serializable. */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface Conversation extends Serializable {
    String conversationId();

    String title();

    /** 1 single chat, 2 group. */
    int type();

    long tag();

    int totalMembers();

    String groupIcon();

    ConversationStatus status();

    long getOwnerId();

    boolean isParent();

    boolean getOnlyOwnerModifiable();

    int getShowHistoryType();

    Map<String, String> extension();

    String extension(String key);

    Map<String, String> localExtras();

    void updateLocalExtras(Map<String, String> extras);

    void updateLocalExtras(String key, String value);

    Message latestMessage();

    int unreadMessageCount();

    void resetUnreadCount();

    void updateTitle(String title, Message systemMessage, Callback<Void> callback);

    void updateGroupIcon(GroupIconType type, String mediaId, Message systemMessage, Callback<GroupIconObject> callback);

    void updateExtensionByKeys(Map<String, String> extension, Callback<Void> callback);

    void updateShowHistoryType(int showHistoryType, Callback<Void> callback);

    void updateJoinValidationType(JoinValidationType type, Callback<Void> callback);

    void disband(Callback<Void> callback);

    void sendTypingEvent(TypingCommand command, TypingType type);

    /** Messages after the anchor (null: from the first), fetched from the server. */
    void listNextMessages(Message anchor, int count, Callback<List<Message>> callback);

    /** As listNextMessages; with includeAnchor the anchor itself comes first. */
    void listNextMessagesAroundAnchor(Message anchor, boolean includeAnchor, int count, Callback<List<Message>> callback);

    /** Messages after the anchor up to endTime, from the local store only; contentType 0 means any. */
    void listNextLocalMessages(Message anchor, int count, int contentType, long endTime, Callback<List<Message>> callback);

    enum ConversationStatus {
        NORMAL, HIDE, OFFLINE, DISBAND
    }

    enum GroupIconType {
        AUTOMATIC(1), CUSTOM(2);

        private final int value;

        GroupIconType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }

    enum JoinValidationType {
        NONE(0), ONLY_MASTER(1);

        private final int value;

        JoinValidationType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }

    enum TypingCommand {
        TYPING(1);

        private final int value;

        TypingCommand(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }

    enum TypingType {
        TEXT(1);

        private final int value;

        TypingType(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }
    }

    /** Who approves a request to join the group. */
    JoinValidationType getJoinValidationType();
}
