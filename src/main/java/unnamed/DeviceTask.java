/*
 * A background device job reporting an int result code to its Callback.
 */
package unnamed;

/** A background device job; reports its result code when done. */
public interface DeviceTask {
    void start(Callback callback);

    interface Callback {
        void onResult(int code);
    }
}
