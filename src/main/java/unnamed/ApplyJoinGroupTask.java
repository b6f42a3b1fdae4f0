/*
 * Runs the join request as an RPC task through the conversation service located by ServiceLocator.
 * The constructor's values are fixed, and the task's executor and serial flag decide how
 * onExecuteRpc gets run.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;

/** Applies to join a group: the server adds the user at once or files the request with the owner. */
final class ApplyJoinGroupTask extends RpcTask<Void, Void> {
    final ConversationServiceImpl service;
    final String conversationId;
    final long ownerId;
    final String applyMessage;
    final String qrCode;

    /**
     * qrCode and applyMessage are passed to the server as given, null included.
     */
    ApplyJoinGroupTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, String conversationId, long ownerId, String applyMessage, String qrCode) {
        super(callback, serial, executor);
        this.service = service;
        this.conversationId = conversationId;
        this.ownerId = ownerId;
        this.applyMessage = applyMessage;
        this.qrCode = qrCode;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<Void> callback) {
        // The IDL call takes the message before the owner id, unlike the constructor's order. The
        // server's answer goes straight to the callback, because this class adds no step after the
        // call.
        ServiceLocator.getService(IDLConversationService.class).applyJoinGroup(conversationId, applyMessage, ownerId, qrCode, callback);
    }
}
