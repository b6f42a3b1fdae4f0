/*
 * Guards a listener that cancel() detaches, so done() and error() reach it only until the request
 * is cancelled. Every method locks the request, so a cancel from another thread waits for any
 * callback in progress, and no callback starts after cancel returns.
 */
package unnamed;

/** A pending IM request (starting a chat); once cancelled its listener hears nothing more. */
public final class IMRequest {
    private Listener listener;
    private boolean cancelled;

    public IMRequest(Listener listener) {
        this.listener = listener;
    }

    public synchronized void cancel() {
        cancelled = true;
        listener = null;
    }

    /** Only cancel() cancels a request; one started without a listener still runs. */
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    public synchronized void done() {
        if (listener != null) {
            listener.onDone();
        }
    }

    public synchronized void error(String code, String reason) {
        if (listener != null) {
            listener.onError(code, reason);
        }
    }

    public interface Listener {
        void onError(String code, String reason);

        void onDone();
    }
}
