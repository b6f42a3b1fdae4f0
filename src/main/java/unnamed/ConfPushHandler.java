/*
 * Singleton that ties push listening to the running conference. start registers the changed and
 * error listeners once and posts ShowConfWindowRunnable to the main thread. release unregisters
 * them and posts dismissWindow. start and release lock the instance so they do not interleave, and
 * both window steps are posted to the main thread.
 */
package unnamed;

/**
 * Follows the running conference: listens for its changed and error pushes, and shows its
 * floating window. Started when the user enters a conference, released when it ends.
 */
public final class ConfPushHandler {
    private static final ConfPushHandler INSTANCE = new ConfPushHandler();
    ConfWindow confWindow;
    private final ConfChangedPushListener changedListener = new ConfChangedPushListener(this);
    private final ConfErrorPushListener errorListener = new ConfErrorPushListener(this);
    private boolean started;

    private ConfPushHandler() {
    }

    public static ConfPushHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        // A second start before release does nothing, so the listeners are never registered twice.
        if (started) {
            return;
        }
        started = true;
        PushCenter.register(changedListener);
        PushCenter.register(errorListener);
        MainThreadHandler.getInstance().post(new ShowConfWindowRunnable(this));
    }

    /** Stops listening and takes the floating window away. */
    synchronized void release() {
        started = false;
        PushCenter.unregister(changedListener);
        PushCenter.unregister(errorListener);
        MainThreadHandler.getInstance().post(this::dismissWindow);
    }

    /** Takes the floating window away; it shows again when the next conference starts. */
    public void dismissWindow() {
        if (confWindow != null) {
            confWindow.dismiss();
            // Clearing the field makes a repeated dismiss a no-op.
            confWindow = null;
        }
    }

    static String getLogTag() {
        return "ConfPushHandler";
    }

    /** The conference ended elsewhere: the call goes and the handler is released. */
    static void onConferenceEnded(ConfPushHandler handler) {
        // The call state is reset before the handler is released.
        ContactActions.resetCallState();
        handler.release();
    }
}
