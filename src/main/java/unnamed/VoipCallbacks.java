package unnamed;

/** Listener shapes of the VoIP calls. */
public final class VoipCallbacks {
    private VoipCallbacks() {
    }

    public interface CallEventListener {
        void onIncomingCall(boolean newCall, String caller);
    }
}
