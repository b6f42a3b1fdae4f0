/*
 * Writes one im-category log line per call event, tagged with the call's mid.
 */
package unnamed;

/** Logs each server call with the id that its answer is logged under. */
final class RpcTracer {
    private RpcTracer() {
    }

    static void trace(String tag, String call, String mid) {
        Logger.log("im", tag, call, "mid=" + mid);
    }
}
