/*
 * RPC task with no input. onExecuteRpc sends the conversation id and the QR code to
 * IDLConversationService.hasApplyJoinGroup, and the callback receives the Boolean answer. The
 * serial flag and the executor go unchanged to RpcTask, and both strings are passed as given, null
 * included.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;

/** Asks the server whether the current user's request to join the group is still waiting. */
final class HasApplyJoinGroupTask extends RpcTask<Void, Boolean> {
    final ConversationServiceImpl service;
    final String conversationId;
    final String qrCode;

    HasApplyJoinGroupTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, String conversationId, String qrCode) {
        super(callback, serial, executor);
        this.service = service;
        this.conversationId = conversationId;
        this.qrCode = qrCode;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<Boolean> callback) {
        ServiceLocator.getService(IDLConversationService.class).hasApplyJoinGroup(conversationId, qrCode, callback);
    }
}
