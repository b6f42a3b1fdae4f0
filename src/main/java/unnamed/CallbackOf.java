/*
 * Lets one pair of lambdas serve both callback interfaces: onDataReceived and onSuccess both feed
 * onData, onException feeds onError, and progress is ignored.
 */
package unnamed;

import com.alibaba.wukong.Callback;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * A DataCallback (or an IM SDK Callback) made of two functions: one for the data, one for an
 * error code and reason.
 */
public final class CallbackOf<T> implements DataCallback<T>, Callback<T> {
    private final Consumer<T> onData;
    private final BiConsumer<String, String> onError;

    /**
     * Neither function may be null, or the first call that reaches it throws NullPointerException.
     */
    public CallbackOf(Consumer<T> onData, BiConsumer<String, String> onError) {
        this.onData = onData;
        this.onError = onError;
    }

    /** Takes the data only; an error is dropped. */
    public static <T> CallbackOf<T> of(Consumer<T> onData) {
        return new CallbackOf<>(onData, (code, reason) -> { });
    }

    @Override
    public void onDataReceived(T data) {
        onData.accept(data);
    }

    @Override
    public void onSuccess(T data) {
        onData.accept(data);
    }

    @Override
    public void onException(String code, String reason) {
        onError.accept(code, reason);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
