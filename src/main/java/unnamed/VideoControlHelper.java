package unnamed;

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

    static String getLogTag() {
        return TAG;
    }

    static ControlListener getCallback(VideoControlHelper helper) {
        return helper.listener;
    }
}
