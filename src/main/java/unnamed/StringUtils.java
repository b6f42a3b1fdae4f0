package unnamed;

/** String joining helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The parts separated by a comma, for log lines. */
    public static String join(String[] parts) {
        return String.join(",", parts);
    }

    /** The parts run together, for keys. */
    public static String concat(String[] parts) {
        return String.join("", parts);
    }

    /** A throwable's stack trace as text, for log lines. */
    public static String getStackTrace(Throwable throwable) {
        java.io.StringWriter out = new java.io.StringWriter();
        throwable.printStackTrace(new java.io.PrintWriter(out));
        return out.toString();
    }
}
