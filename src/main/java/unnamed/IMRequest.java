package unnamed;

/** A pending IM request (starting a chat); once cancelled its listener hears nothing more. */
public final class IMRequest {
    private Listener listener;

    public IMRequest(Listener listener) {
        this.listener = listener;
    }

    public synchronized void cancel() {
        listener = null;
    }

    public synchronized boolean isCancelled() {
        return listener == null;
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
