/*
 * Thin singleton over OpenAVEngine's shared instance. It keeps no call state of its own, so
 * isInCall reflects whatever call the engine currently holds.
 */
package unnamed;

import com.alibaba.wukong.openav.OpenAVEngine;

/** Free (VoIP) calls placed by the user, a conference's line included. */
public final class FreeCallManager {
    private static final FreeCallManager INSTANCE = new FreeCallManager();

    private FreeCallManager() {
    }

    public static FreeCallManager getInstance() {
        return INSTANCE;
    }

    public void call(long uid) {
        OpenAVEngine.getInstance().call(String.valueOf(uid));
    }

    public void joinConference(long conferenceId) {
        // Conferences use the id with a "conf_" prefix, so conference 42 dials "conf_42" while
        // user 42 dials "42".
        OpenAVEngine.getInstance().call("conf_" + conferenceId);
    }

    public boolean isInCall() {
        return OpenAVEngine.getInstance().getCurrent() != null;
    }

    public void hangUp() {
        OpenAVEngine.getInstance().endCall();
    }
}
