/*
 * Always posts, even when already on the main thread, so the wrapped callback runs on a later turn
 * of the main loop. All three calls share one handler and run in the order they were posted.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/** Hands each answer of an IM call on to the callback on the main thread, wherever it came from. */
public final class MainThreadCallback<T> implements Callback<T> {
    private final Callback<T> callback;

    public MainThreadCallback(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T result) {
        MainThreadHandler.getInstance().post(() -> callback.onSuccess(result));
    }

    @Override
    public void onException(String code, String reason) {
        MainThreadHandler.getInstance().post(() -> callback.onException(code, reason));
    }

    @Override
    public void onProgress(T data, int progress) {
        MainThreadHandler.getInstance().post(() -> callback.onProgress(data, progress));
    }
}
