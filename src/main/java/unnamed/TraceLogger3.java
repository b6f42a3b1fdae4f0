package unnamed;

/** Logs a formatted line of the contact module. */
public final class TraceLogger3 {
    private TraceLogger3() {
    }

    public static void logUserCount(String tag, String format, Object... args) {
        Logger.log("contact", tag, String.format(format, args));
    }
}
