/*
 * A singleton that places calls. startCall gates requests with a volatile active flag, then either
 * calls one user through FreeCallManager or asks ConfRequestManager to create a conference. On
 * success it starts the session, joins the conference and starts ConfPushHandler. saveCallNumbers
 * hands its work to ShowContactRunnable on a worker thread.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;
import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.List;

/**
 * The conference-call controller: saves the numbers calls come from to the contacts, and places
 * the calls the screens ask for (one person gets a free call, several a conference). While a call
 * is being placed the controller is active and further requests are ignored; it turns inactive a
 * moment later.
 */
public final class ConfCallController {
    private static final ConfCallController INSTANCE = new ConfCallController();

    private ConfCallController() {
    }

    public static ConfCallController getInstance() {
        return INSTANCE;
    }

    /**
     * Saves the numbers free calls (or business calls) come from as one system contact named
     * contactName, so the phone names those calls; it runs on a worker thread.
     */
    public void saveCallNumbers(boolean isBizCall, String contactName, ArrayList<String> numbers) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new ShowContactRunnable(this, isBizCall, contactName, numbers));
    }

    static final long ACTIVE_MILLIS = 1000;
    /**
     * volatile, so a write through setActive is seen by the next startCall on any thread.
     */
    private volatile boolean active;

    /** Calls the users; false when a call is already being placed or nobody is given. */
    public boolean startCall(Activity activity, List<UserIdentityObject> users) {
        if (active || users == null || users.isEmpty()) {
            return false;
        }
        // The flag is set before the VoIP check, so a refused single call also holds off further
        // requests. A DeactivateRunnable is posted ACTIVE_MILLIS (1000 ms) later.
        active = true;
        MainThreadHandler.getInstance().postDelayed(new DeactivateRunnable(this), ACTIVE_MILLIS);
        if (users.size() == 1) {
            if (!VoipSupportManager.getInstance().isVoipSupported()) {
                ToastUtils.showToast(R.string.conf_txt_voip_unavailable);
                return false;
            }
            FreeCallManager.getInstance().call(users.get(0).uid);
            return true;
        }
        List<Long> uids = new ArrayList<Long>();
        StringBuilder title = new StringBuilder();
        // Builds the title from display names joined by ", ", e.g. users A, B and C give "A, B,
        // C". The uid list is built alongside in the same order.
        for (UserIdentityObject user : users) {
            uids.add(user.uid);
            if (title.length() > 0) {
                title.append(", ");
            }
            title.append(user.displayName);
        }
        // true is returned as soon as the request is sent. A later failure only shows a toast with
        // the server's code and reason.
        ConfRequestManager.getInstance().createConference(title.toString(), uids, new CallbackHolder.OperationCallback<ConferenceObject>() {
            @Override
            public void onSuccess(ConferenceObject conference) {
                ConfSessionManager.getInstance().start(conference);
                FreeCallManager.getInstance().joinConference(conference.conferenceId);
                ConfPushHandler.getInstance().start();
            }

            @Override
            public void onFailure(String code, String reason, Throwable throwable) {
                ToastUtils.show(code, reason);
            }
        });
        return true;
    }

    static void setActive(ConfCallController controller, boolean active) {
        controller.active = active;
    }
}
