/*
 * An RpcTask that takes no input and, when executed, asks the IDL conversation service for the
 * code of the stored conversation id; the answer goes straight to the callback the task passes in.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.im.CodeInfo;

/** Fetches the group's QR code from the server. */
final class QrCodeTask extends RpcTask<Void, CodeInfo> {
    final ConversationServiceImpl service;
    final String conversationId;

    QrCodeTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, String conversationId) {
        super(callback, serial, executor);
        this.service = service;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<CodeInfo> callback) {
        // Uses the callback RpcTask supplies, so the CodeInfo reaches the caller through the task.
        ServiceLocator.getService(IDLConversationService.class).getCode(conversationId, callback);
    }
}
