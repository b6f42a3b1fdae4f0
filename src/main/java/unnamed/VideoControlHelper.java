package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.sdk.idl.service.ConfIService;

/** The host's video controls in a conference; the listener is told whom the host indicated. */
public final class VideoControlHelper {
    private static final String TAG = "VideoControlHelper";
    private final ControlListener listener;

    /** Told of the host's controls that the server accepted. */
    public interface ControlListener {
        void indicateUser(long uid);
    }

    public VideoControlHelper(ControlListener listener) {
        this.listener = listener;
    }

    /** Asks the server to mute or unmute the member; a refusal shows the action-failed toast. */
    public void muteUser(long conferenceId, UserIdentityObject user, boolean mute) {
        ServiceLocator.getService(ConfIService.class).mute(conferenceId, user.uid, mute, new MuteUserResultCallback(this, mute));
    }

    /** Asks the server to show the member to everyone; once done the listener is told. */
    public void indicateUser(long conferenceId, UserIdentityObject user) {
        ServiceLocator.getService(ConfIService.class).indicate(conferenceId, user.uid, new IndicateUserResultCallback(this, user));
    }

    static String getLogTag() {
        return TAG;
    }

    static ControlListener getCallback(VideoControlHelper helper) {
        return helper.listener;
    }
}
