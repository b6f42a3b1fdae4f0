/*
 * A stateless singleton; post hands the runnable to the main-thread handler, so it runs later on
 * that thread, not at once.
 */
package unnamed;

/** Hands the red-packet server's query answers to the main thread. */
public final class RedEnvelopQueryHelper {
    private static final RedEnvelopQueryHelper INSTANCE = new RedEnvelopQueryHelper();

    private RedEnvelopQueryHelper() {
    }

    public static RedEnvelopQueryHelper getInstance() {
        return INSTANCE;
    }

    void post(Runnable runnable) {
        MainThreadHandler.getInstance().post(runnable);
    }
}
