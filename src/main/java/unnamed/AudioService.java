/*
 * Holds no state of its own, so every call goes to the OpenAVEngine singleton.
 */
package unnamed;

import com.alibaba.wukong.openav.OpenAVEngine;
import com.alibaba.wukong.openav.external.IAVSession;

/** The audio side of the call engine: the sessions of calls ringing in, and hanging up. */
public final class AudioService {
    /**
     * Package-private, so only code in this package can create one.
     */
    AudioService() {
    }

    /** The session of the call ringing in from caller; null when there is none. */
    public IAVSession getSession(String caller) {
        return OpenAVEngine.getInstance().getSession(caller);
    }

    /** Ends the call ringing in, or else the current call. */
    public void hangUp() {
        OpenAVEngine.getInstance().hangUp();
    }
}
