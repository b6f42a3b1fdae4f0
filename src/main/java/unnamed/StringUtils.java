/*
 * Static string helpers for log lines, keys, avatar placeholder text and stack traces.
 */
package unnamed;

/** String joining helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The parts separated by a comma, for log lines. */
    public static String join(String[] parts) {
        // String.join throws NullPointerException for a null array, and null elements come out as
        // "null".
        return String.join(",", parts);
    }

    /** The parts run together, for keys. */
    public static String concat(String[] parts) {
        return String.join("", parts);
    }

    /**
     * The text an avatar without a picture shows: the initial of a latin name ("bob" gives "B"),
     * else the last two characters of the name.
     */
    public static String toIconText(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "";
        }
        String trimmed = name.trim();
        char first = trimmed.charAt(0);
        // Any char below 0x80 counts, digits and punctuation included, so "7up" gives "7".
        if (first < 0x80) {
            return String.valueOf(Character.toUpperCase(first));
        }
        // Example: a three-character non-ASCII name keeps its last two characters, and names of
        // one or two characters are returned whole.
        return trimmed.length() <= 2 ? trimmed : trimmed.substring(trimmed.length() - 2);
    }

    /** A throwable's stack trace as text, for log lines. */
    public static String getStackTrace(Throwable throwable) {
        java.io.StringWriter out = new java.io.StringWriter();
        throwable.printStackTrace(new java.io.PrintWriter(out));
        return out.toString();
    }
}
