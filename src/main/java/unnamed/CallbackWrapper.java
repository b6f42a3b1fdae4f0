/*
 * Ensures the wrapped callback gets at most one of onSuccess or onException. answer() is
 * synchronized, so when a success and an error race from two threads only one wins; for example
 * onSuccess followed by onException delivers the success alone. Progress passes through only until
 * an answer has been claimed.
 */
package unnamed;

import com.alibaba.wukong.Callback;

/** Hands the caller one answer only: whatever comes after the first result or error is dropped. */
final class CallbackWrapper<T> implements Callback<T> {
    private final Callback<T> callback;
    private boolean answered;

    CallbackWrapper(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(T result) {
        if (answer()) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (answer()) {
            callback.onException(code, reason);
        }
    }

    @Override
    public void onProgress(T data, int progress) {
        if (!answered) {
            callback.onProgress(data, progress);
        }
    }

    private synchronized boolean answer() {
        boolean first = !answered;
        answered = true;
        return first;
    }
}
