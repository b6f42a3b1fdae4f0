/* Stand-in for the mtop SDK's log (its obfuscated names kept): a(level) says whether a level is on. */
package mtopsdk.common.util;

import android.util.Log;

public final class TBSdkLog {
    public enum LogEnable {
        DebugEnable, InfoEnable, WarnEnable, ErrorEnable
    }

    private TBSdkLog() {
    }

    public static boolean a(LogEnable level) {
        return Log.isLoggable("mtopsdk", level == LogEnable.DebugEnable ? Log.DEBUG : Log.INFO);
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
