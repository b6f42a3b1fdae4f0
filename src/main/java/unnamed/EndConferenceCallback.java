/*
 * Callback for the request that ends a conference. Neither outcome changes any state; each only
 * writes a line under the "tele_conf" category with the push handler's log tag.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;

/** The host's end-conference request after an error push: only logged either way. */
final class EndConferenceCallback implements CallbackHolder.OperationCallback<ConfOperationModel> {
    final ConfPushHandler handler;

    EndConferenceCallback(ConfPushHandler handler) {
        this.handler = handler;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onSuccess(ConfOperationModel operationModel) {
        Logger.log("tele_conf", ConfPushHandler.getLogTag(), "Conference ended " + operationModel.conferenceId);
    }

    @Override
    public void onFailure(String code, String reason, Throwable throwable) {
        // The throwable is not logged; only the code and reason reach the log.
        Logger.log("tele_conf", ConfPushHandler.getLogTag(), "End conference failed " + code + " " + reason);
    }
}
