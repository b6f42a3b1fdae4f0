/*
 * Lazily creates one Handler bound to the main looper, under the class lock so that concurrent
 * first calls share it. getHandler is the same getter under another name.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The handler of the main thread, for work that must run on the UI thread. */
public final class MainThreadHandler {
    private static Handler handler;

    private MainThreadHandler() {
    }

    /** One handler for the app, so that removeCallbacks reaches what post queued. */
    public static synchronized Handler getInstance() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler getHandler() {
        return getInstance();
    }
}
