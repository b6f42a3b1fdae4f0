package unnamed;

import com.alibaba.Disappear;

/**
 * An RPC callback that converts the server's model into the app's object before the listener
 * sees it; errors go to the listener as they are. The listener may be null.
 */
public abstract class AsyncConverter<M, R> implements ServiceCallback<M> {
    private final DataCallback<R> listener;

    public AsyncConverter(DataCallback<R> listener) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.listener = listener;
    }

    public abstract R convert(M model);

    @Override
    public void onLoadSuccess(M result) {
        R converted = convert(result);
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
        O converted = convert(result);
        if (listener != null) {
            listener.onDataReceived(converted);
        }
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }
}
