/*
 * Sends the owner's rejection of a join request through the conversation service.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;

/** The owner rejects a request to join the group. */
final class AuditJoinGroupRejectTask extends RpcTask<Void, Void> {
    final ConversationServiceImpl service;
    final String groupId;
    final long applyId;

    AuditJoinGroupRejectTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, String groupId, long applyId) {
        super(callback, serial, executor);
        this.service = service;
        this.groupId = groupId;
        this.applyId = applyId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<Void> callback) {
        // Unlike accept, no message is sent and no sync starts here. The answer passes through
        // DeleteJoinGroupCallback, which gets this task and the caller's callback.
        ServiceLocator.getService(IDLConversationService.class).rejectJoinGroup(groupId, applyId, new DeleteJoinGroupCallback(this, callback));
    }
}
