/*
 * Static helpers that write every line under one fixed Android log tag, joining the given parts
 * with single spaces. Traces are named after the operation.
 */
package unnamed;

import android.util.Log;

import com.alibaba.doraemon.trace.Trace;

/** The app's log: module, tag and message parts are joined into one line. */
public final class Logger {
    private Logger() {
    }

    public static void log(String... parts) {
        // For example, log("im", "send", "ok") writes "im send ok" at debug level.
        Log.d("rimet", String.join(" ", parts));
    }

    public static void info(String... parts) {
        Log.i("rimet", String.join(" ", parts));
    }

    public static Trace createTrace(String module, String name) {
        // The trace name is module and name joined by a slash, for example "im/send".
        return new Trace(module + "/" + name);
    }

    public static void warn(String tag, String message) {
        Log.w("rimet", tag + " " + message);
    }

    /** A trace of one operation, named by tag. */
    public static Trace beginTrace(String tag) {
        return new Trace(tag);
    }

    /** A trace of one operation of the module, named by tag. */
    public static Trace startTrace(String module, String tag) {
        return createTrace(module, tag);
    }

    public static void error(String... parts) {
        Log.e("rimet", String.join(" ", parts));
    }
}
