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
}
