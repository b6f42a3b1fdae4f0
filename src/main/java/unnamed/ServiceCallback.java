/*
 * Callers receive success with a typed result, or failure with a code, reason and cause.
 */
package unnamed;

/** The callback an RPC service answers: the result, or an error code and reason. */
public interface ServiceCallback<T> {
    void onLoadSuccess(T result);

    void onException(String code, String reason, Throwable cause);
}
