/*
 * Singleton wrapping ConfIService: each method sends one request and adapts the ServiceCallback
 * answer to an OperationCallback. createConference builds a ConferenceModel from the title and
 * member uids, and converts the result to a ConferenceObject. end and leave send only the
 * conference id, and answer passes the ConfOperationModel through unchanged.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.service.ConfIService;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;

import java.util.List;

/** Conference requests to the conference server. */
public final class ConfRequestManager {
    private static final ConfRequestManager INSTANCE = new ConfRequestManager();

    private ConfRequestManager() {
    }

    public static ConfRequestManager getInstance() {
        return INSTANCE;
    }

    /** Creates a conference with the members, hosted by the signed-in user. */
    public void createConference(String title, List<Long> memberUids, CallbackHolder.OperationCallback<ConferenceObject> callback) {
        ConferenceModel model = new ConferenceModel();
        model.title = title;
        // The caller's list is stored in the model by reference.
        model.memberUids = memberUids;
        ServiceLocator.getService(ConfIService.class).create(model, new ServiceCallback<ConferenceModel>() {
            @Override
            public void onLoadSuccess(ConferenceModel result) {
                // The conversion happens inside the callback, so the caller only ever sees a
                // ConferenceObject.
                callback.onSuccess(ConferenceObject.fromIDLModel(result));
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                callback.onFailure(code, reason, cause);
            }
        });
    }

    public void endConference(ConferenceModel conference, CallbackHolder.OperationCallback<ConfOperationModel> callback) {
        // Only the conference id is read, so conference must not be null.
        ServiceLocator.getService(ConfIService.class).end(conference.conferenceId, answer(callback));
    }

    public void leaveConference(ConferenceModel conference, CallbackHolder.OperationCallback<ConfOperationModel> callback) {
        ServiceLocator.getService(ConfIService.class).leave(conference.conferenceId, answer(callback));
    }

    /**
     * Shared by end and leave: success passes the model through, and failure forwards code, reason
     * and cause unchanged.
     */
    private static ServiceCallback<ConfOperationModel> answer(CallbackHolder.OperationCallback<ConfOperationModel> callback) {
        return new ServiceCallback<ConfOperationModel>() {
            @Override
            public void onLoadSuccess(ConfOperationModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                callback.onFailure(code, reason, cause);
            }
        };
    }
}
