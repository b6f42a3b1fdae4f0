package unnamed;

import com.alibaba.Disappear;

/** Hands an RPC answer on to the caller's DataCallback. */
public class CallbackHandler<T> implements ServiceCallback<T> {
    private final DataCallback<T> listener;

    public CallbackHandler(DataCallback<T> listener) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.listener = listener;
    }

    public void onSuccess(T result) {
        onLoadSuccess(result);
    }

    @Override
    public void onLoadSuccess(T result) {
        if (listener != null) {
            listener.onDataReceived(result);
        }
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        if (listener != null) {
            listener.onException(code, reason);
        }
    }
}
