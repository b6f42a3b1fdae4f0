/*
 * Operation callback that ignores both success and failure; it is passed where a conference
 * operation, such as leaving, needs a callback but its result needs no reaction.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;

final class NoopOperationCallback implements CallbackHolder.OperationCallback<ConfOperationModel> {
    final ConfPushHandler handler;

    NoopOperationCallback(ConfPushHandler handler) {
        this.handler = handler;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onSuccess(ConfOperationModel operationModel) {
    }

    @Override
    public void onFailure(String code, String reason, Throwable throwable) {
    }
}
