package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.im.ConversationCard;

/** Asks the server for the card of the group a QR code belongs to. */
final class VerifyCodeTask extends RpcTask<Void, ConversationCard> {
    final ConversationServiceImpl service;
    final String code;

    VerifyCodeTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, String code) {
        super(callback, serial, executor);
        this.service = service;
        this.code = code;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<ConversationCard> callback) {
        ServiceLocator.getService(IDLConversationService.class).verifyCode(code, callback);
    }
}
