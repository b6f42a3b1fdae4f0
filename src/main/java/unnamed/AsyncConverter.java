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
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        MainThreadHandler.getHandler().post(() -> {
            if (listener != null) {
                listener.onException(code, reason);
            }
        });
    }
}
