/*
 * Stand-in for the IM server's conversation interface (reached through standin.ServerRegistry).
 * Its in-memory server keeps what is sent and answers from it.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;
import com.alibaba.wukong.idl.im.models.IconOptionModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.CodeInfo;
import com.alibaba.wukong.im.ConversationCard;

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

    /** Only the owner removes; answers the ids that were removed (never the owner). */
    void removeMembers(String conversationId, List<Long> openIds, SendMessageModel message, Callback<List<Long>> callback);

    /** The group's QR code (made once, then kept). */
    void getCode(String conversationId, Callback<CodeInfo> callback);

    /** The card of the group a QR code belongs to. */
    void verifyCode(String code, Callback<ConversationCard> callback);

    /** Whether the current user has a request to join the group waiting since the last day. */
    void hasApplyJoinGroup(String conversationId, String qrCode, Callback<Boolean> callback);

    /** Joins at once, or files a request with the owner when the group validates joins. */
    void applyJoinGroup(String conversationId, String applyMessage, long ownerId, String qrCode, Callback<Void> callback);

    /** Join requests to the current user's groups older than sortKey (0: the newest), newest first. */
    void listJoinGroupValidation(long sortKey, int count, Callback<List<FetchJoinGroupValidationModel>> callback);

    /** The owner accepts a waiting request: the applicant becomes a member. */
    void acceptJoinGroup(String conversationId, long applyId, SendMessageModel message, Callback<Void> callback);

    /** The owner rejects a waiting request. */
    void rejectJoinGroup(String conversationId, long applyId, Callback<Void> callback);

    /** Drops the requests to the current user's groups up to sortKey. */
    void cleanJoinGroupValidation(long sortKey, Callback<Void> callback);

    /** Builds an automatic group icon from the members' avatars; answers its media id. */
    void generateIcon(List<Long> openIds, Callback<String> callback);
}
