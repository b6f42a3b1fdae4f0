/*
 * A callback with data, progress and error paths, used by the space, emotion and cryption code.
 */
package unnamed;

/** Answer of an asynchronous app call: the data, progress, or an error code and reason. */
public interface DataCallback<T> {
    void onDataReceived(T data);

    void onException(String code, String reason);

    void onProgress(Object data, int progress);
}
