/*
 * Connects an RPC ServiceCallback to the app's DataCallback.
 */
package unnamed;

/**
 * The answer of an RPC call, converted before the caller's DataCallback gets it: convert turns the
 * server's model into the app's object. A subclass may take over onLoadSuccess to deliver later.
 */
public abstract class AsyncConverter<I, O> implements ServiceCallback<I> {
    private final DataCallback<O> listener;

    public AsyncConverter(DataCallback<O> listener) {
        this.listener = listener;
    }

    public abstract O convert(I result);

    @Override
    public void onLoadSuccess(I result) {
        // convert runs even when no listener is set, so its side effects still happen.
        O converted = convert(result);
        if (listener != null) {
            listener.onDataReceived(converted);
        }
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        if (listener != null) {
            // The cause is dropped, so the listener sees only the code and the reason, and a null
            // listener swallows the failure.
            listener.onException(code, reason);
        }
    }
}
