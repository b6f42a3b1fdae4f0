/*
 * Holds, for the whole process, the conference the user is in and its state. start records both at
 * once, while setState moves the state on by itself. isInConference needs a conference and ONGOING
 * together. Both fields are volatile, so a reader on another thread sees the latest write.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;

/** The conference the user is in, and its state. */
public final class ConfSessionManager {
    private static final ConfSessionManager INSTANCE = new ConfSessionManager();
    private volatile ConferenceObject conference;
    private volatile ConfState state = ConfState.IDLE;

    private ConfSessionManager() {
    }

    public static ConfSessionManager getInstance() {
        return INSTANCE;
    }

    /** The user is now in the conference. */
    public void start(ConferenceObject conference) {
        this.conference = conference;
        state = ConfState.ONGOING;
    }

    public boolean isInConference() {
        return conference != null && state == ConfState.ONGOING;
    }

    public long getConferenceId() {
        // The field is read once into a local, so another thread clearing it between the null
        // check and the read cannot cause a NullPointerException; with no conference the id is 0.
        ConferenceObject current = conference;
        return current == null ? 0L : current.conferenceId;
    }

    public ConferenceObject getConference() {
        return conference;
    }

    public void setState(ConfState state) {
        this.state = state;
    }
}
