/*
 * Thin wrappers that route the IM SDK's log lines to LogSpan and Logger.
 */
package unnamed;

/** The IM SDK's log, written to the app's Logger. */
final class ImLog {
    private ImLog() {
    }

    static LogSpan begin(String tag, String module) {
        return new LogSpan(tag, module);
    }

    /** Ends a span; null when begin was never reached. */
    static void end(LogSpan span) {
        if (span != null) {
            span.info("end");
        }
    }

    /**
     * The module is passed to Logger.log first, ahead of tag and message.
     */
    static void log(String tag, String message, String module) {
        Logger.log(module, tag, message);
    }
}
