package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;

/**
 * Turns an RPC answer into the app's object off the main thread, then hands the object (or the
 * error) to the caller's DataCallback on the main thread.
 */
public abstract class AsyncConverter<S, T> implements ServiceCallback<S> {
    private final DataCallback<T> listener;

    public AsyncConverter(DataCallback<T> listener) {
        this.listener = listener;
    }

    public abstract T convert(S result);

    @Override
    public void onLoadSuccess(S result) {
        ((Thread) Doraemon.getArtifact("THREAD")).start(() -> {
            T converted = convert(result);
            MainThreadHandler.getHandler().post(() -> {
                if (listener != null) {
                    listener.onDataReceived(converted);
                }
            });
        });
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
        MainThreadHandler.getHandler().post(() -> {
            if (listener != null) {
                listener.onException(code, reason);
            }
        });
        if (listener != null) {
            listener.onException(code, reason);
        }
    }
}
