/*
 * Stand-in for the IM server's conversation interface (reached through standin.ServerRegistry).
 * Its in-memory server keeps what is sent and answers from it.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.IconOptionModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;

import java.util.List;
import java.util.Map;

public interface IDLConversationService {
    /** Creates a group with the members and the system message; answers the new conversation. */
    void create(CreateConversationModel model, SendMessageModel message, Callback<ConversationModel> callback);

    /** Answers the ids that were added. */
    void addMembers(String conversationId, List<Long> openIds, SendMessageModel message, Callback<List<Long>> callback);

    /** The roles and group nicknames of the given members (all members for null). */
    void listRoles(String conversationId, List<Long> openIds, Callback<List<MemberRoleModel>> callback);

    /** Conversation id to icon, for the ids the server knows. */
    void getIcon(List<String> conversationIds, Callback<Map<String, IconOptionModel>> callback);

    void updateTitle(String conversationId, String title, SendMessageModel message, Callback<Void> callback);

    /** Answers the icon now set (for an automatic icon, the one the server built). */
    void updateIcon(String conversationId, IconOptionModel icon, SendMessageModel message, Callback<IconOptionModel> callback);

    /** Sets the given keys of the extension, keeping the others. */
    void updateExtension(String conversationId, Map<String, String> extension, Callback<Void> callback);

    void updateShowHistoryType(String conversationId, int showHistoryType, Callback<Void> callback);

    void updateJoinValidationType(String conversationId, int joinValidationType, Callback<Void> callback);

    void disband(String conversationId, Callback<Void> callback);

    /** Tells the other members that the current user is typing. */
    void sendTypingEvent(String conversationId, int command, int type);
}
