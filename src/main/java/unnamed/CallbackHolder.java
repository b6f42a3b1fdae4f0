/*
 * Only a namespace with a private constructor; OperationCallback gives success a typed result and
 * failure a code, reason and throwable.
 */
package unnamed;

/** Callback shapes of the conference requests. */
public final class CallbackHolder {
    private CallbackHolder() {
    }

    public interface OperationCallback<T> {
        void onSuccess(T result);

        void onFailure(String code, String reason, Throwable throwable);
    }
}
