package unnamed;

/** Answer of an RPC call: the result, or an error code, reason and cause. */
public interface BaseCallback<T> {
    void onLoadSuccess(T result);

    void onException(String code, String reason, Throwable throwable);
}
