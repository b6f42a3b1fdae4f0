/*
 * An RpcTask in two phases: onExecuteRpc checks the ids, marks the message as a system message,
 * refreshes the session and sends the removal with the message; onAfterRpc then hands the result
 * to SyncConversationTask.afterMemberChange with the same executor and conversation id.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;

/**
 * Removes members from a group with a system message. The answer is the ids the server removed;
 * then the group is synced from the server, so the cached member count follows and the change
 * listeners hear of it.
 */
final class RemoveMembersTask extends RpcTask<Void, List<Long>> {
    final ConversationServiceImpl service;
    final Message message;
    final String conversationId;
    final List<Long> openIds;
    final WKExecutor executor;

    RemoveMembersTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, Message message, String conversationId, List<Long> openIds) {
        super(callback, serial, executor);
        this.service = service;
        this.message = message;
        this.conversationId = conversationId;
        this.openIds = openIds;
        this.executor = executor;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<List<Long>> callback) {
        // An empty id list fails at once with code 101002, and nothing is sent.
        if (openIds.isEmpty()) {
            callback.onException("101002", "101002 openid is empty");
            return;
        }
        // The creator type is set on the caller's message object itself, before it is converted
        // for sending, so the sent model carries it.
        MessageHelper.setCreatorType((MessageImpl) message, Message.CreatorType.SYSTEM);
        ConversationContext.refreshSession();
        ResultConverter cbWrapper = new AddMembersCallback(IMModule.getInstance().getConversationRpc(), callback);
        // The log line carries the wrapper's mid, the same wrapper that receives the answer.
        RpcTracer.trace("[TAG] ConvRpc", "[RPC] removeMember", cbWrapper.getMid());
        ServiceLocator.getService(IDLConversationService.class).removeMembers(conversationId, openIds, MessageHelper.toSendModel((MessageImpl) message), cbWrapper);
    }

    @Override
    public RpcResult onAfterRpc(RpcResult result) {
        // Every result, success or error, goes through afterMemberChange, whose return becomes
        // this task's result.
        return SyncConversationTask.afterMemberChange(service, executor, conversationId, result);
    }
}
