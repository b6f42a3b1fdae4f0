/* Stand-in for the network library's log (its obfuscated names kept: d = debug, b = error). */
package anet.channel.util;

import android.util.Log;

import java.util.Arrays;

public final class ALog {
    private ALog() {
    }

    public static void d(String tag, String message, String seq, Object... kv) {
        Log.d(tag, message + (kv.length == 0 ? "" : " " + Arrays.toString(kv)));
    }

    public static void b(String tag, String message, String seq, Throwable tr, Object... kv) {
        Log.e(tag, message + (kv.length == 0 ? "" : " " + Arrays.toString(kv)), tr);
    }
}
