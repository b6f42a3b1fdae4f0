/*
 * Logs at debug level and formats only when args are given, so a lone "100%" is logged as it is
 * instead of making String.format throw.
 */
package unnamed;

import android.util.Log;

/** printf-style debug log. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String format, Object[] args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }
}
