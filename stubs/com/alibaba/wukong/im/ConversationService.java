/*
 * Stand-in for the IM SDK's conversation service (IMEngine.getIMService(ConversationService.class)):
 * exactly the methods that the app's ConversationServiceImpl implements.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;

import java.util.List;
import java.util.Map;

public interface ConversationService {
    void createConversation(Callback<Conversation> callback, String title, String icon, Message message, int conversationType, Long... openIds);

    void createConversation(Callback<Conversation> callback, String title, String icon, Message message, int conversationType, long tag, Map<String, String> extension, Long... openIds);

    void createConversation(Callback<Conversation> callback, CreateConversationParams params);

    /** count <= 0 lists all. */
    void listConversations(Callback<List<Conversation>> callback, int count, int groupType);

    void listLocalGroupConversations(Callback<List<Conversation>> callback, int count);

    void getConversation(Callback<Conversation> callback, String conversationId);

    /** The unread messages of the conversations on this device; muted ones only with containNotificationOff. */
    void getTotalUnreadCount(Callback<Integer> callback, boolean containNotificationOff);

    void syncConversationProperties(Callback<Conversation> callback, String conversationId);

    void addMembers(Callback<List<Long>> callback, String cid, Message systemMessage, Long... openIds);

    void removeMembers(Callback<List<Long>> callback, String cid, Message systemMessage, Long... openIds);

    void listMembers(Callback<List<Member>> callback, String conversationId, int offset, int count);

    void addConversationChangeListener(ConversationChangeListener listener);

    void removeConversationChangeListener(ConversationChangeListener listener);

    void addConversationListener(ConversationListener listener);

    void removeConversationListener(ConversationListener listener);

    void getCode(Callback<CodeInfo> callback, String cid);

    void verifyCode(Callback<ConversationCard> callback, String code);

    void hasApplyJoinGroupRecently(String id, String qrCode, Callback<Boolean> callback);

    void applyJoinGroup(String id, String applyMessage, long ownerId, String qrCode, Callback<Void> callback);

    void listJoinGroupValidation(long timeStamp, int count, Callback<List<FetchJoinGroupValidationModel>> callback);

    void auditJoinGroup(String groupId, long applyId, Message message, Callback<Void> callback);

    void deleteJoinGroup(String groupId, long applyId, Callback<Void> callback);

    void cleanJoinGroupValidationByOwner(long sortKey, Callback<Void> callback);

    void generateGroupIcon(List<Long> openIds, Callback<String> callback);

    void listGroupIcons(List<String> conversationIds, Callback<Map<String, String>> callback);

    void clearInactiveConversations(Callback<Void> callback);
}
