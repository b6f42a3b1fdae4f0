/*
 * Gates a listener behind a one-way cancel flag. complete and fail call the listener only while
 * the request is not cancelled, and a null listener is allowed.
 */
package unnamed;

/** A request still running for a screen; cancelled, its listener is not called any more. */
public final class PendingRequest {
    private final Listener listener;
    /**
     * volatile, so a cancel made on one thread is seen by a later complete or fail on another
     * thread.
     */
    private volatile boolean cancelled;

    public PendingRequest(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onComplete();

        void onError(String code, String reason);
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * May be called more than once, and each call reaches the listener until cancel is called.
     */
    public void complete() {
        if (!cancelled && listener != null) {
            listener.onComplete();
        }
    }

    public void fail(String code, String reason) {
        if (!cancelled && listener != null) {
            listener.onError(code, reason);
        }
    }
}
