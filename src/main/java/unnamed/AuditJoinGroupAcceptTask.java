/*
 * Sends the acceptance through the conversation service, then starts a sync of the group after a
 * successful answer.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageImpl;

/**
 * The owner accepts a request to join the group, with an optional system message. The applicant
 * becomes a member; then the group is synced from the server, so the cached member count follows
 * and the change listeners hear of it.
 */
final class AuditJoinGroupAcceptTask extends RpcTask<Void, Void> {
    final ConversationServiceImpl service;
    final String groupId;
    final long applyId;
    final Message message;
    final WKExecutor executor;

    AuditJoinGroupAcceptTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, String groupId, long applyId, Message message) {
        super(callback, serial, executor);
        this.service = service;
        this.groupId = groupId;
        this.applyId = applyId;
        this.message = message;
        // Kept so the follow-up sync runs on the same executor as this task.
        this.executor = executor;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<Void> callback) {
        // Sets the caller's message object to the SYSTEM creator type before it is converted, so
        // the send model carries that type. The caller's instance is changed.
        MessageHelper.setCreatorType((MessageImpl) message, Message.CreatorType.SYSTEM);
        ServiceLocator.getService(IDLConversationService.class).acceptJoinGroup(groupId, applyId, MessageHelper.toSendModel((MessageImpl) message), callback);
    }

    @Override
    public RpcResult onAfterRpc(RpcResult result) {
        // The sync starts only on success and only when the group is in the conversation cache, so
        // an uncached group is left alone. The sync has a null callback and runs serially, and
        // this result is returned without waiting for it.
        if (result.success && IMModule.getInstance().getConversationCache().contains(groupId)) {
            new SyncConversationTask(service, null, true, executor, groupId).start();
        }
        return result;
    }
}
