/*
 * Preference flag per key: the first check stores true and reports true, and every later check
 * with that key reports false. The listener is called synchronously.
 */
package unnamed;

/** Tells whether the user still has to see the guide dialog. */
public final class GuideChecker {
    private GuideChecker() {
    }

    public interface Listener {
        void onResult(boolean result);
    }

    /** The guide shows once: true the first time, false after. */
    public static void check(String key, Listener listener) {
        boolean show = !PreferenceUtils.getBoolean(key, false);
        if (show) {
            PreferenceUtils.putBoolean(key, true);
        }
        listener.onResult(show);
    }
}
