/*
 * A callback pair for a list load: onFinish on success, onFail on failure.
 */
package unnamed;

/** Told when a list load ends: whether more pages follow and the total the server has. */
public interface LoadListener {
    void onFinish(boolean hasMore, int total);

    void onFail();
}
