package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The handler of the main thread, for work that must run on the UI thread. */
public final class MainThreadHandler {
    private MainThreadHandler() {
    }

    public static Handler getInstance() {
        return new Handler(Looper.getMainLooper());
    }

    public static Handler getHandler() {
        return getInstance();
    }
}
