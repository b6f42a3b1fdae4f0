/*
 * Static helpers that coerce loosely typed values to numbers, returning 0 instead of throwing.
 */
package unnamed;

/** Lenient number conversions for values that come off the wire. */
public final class ConvertUtils {
    private ConvertUtils() {
    }

    /** The value as a long: a number, or a decimal string; anything else is 0. */
    public static long toLong(Object value) {
        if (value instanceof Number) {
            // Fractions are truncated, so a Double 4.9 gives 4.
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                // Surrounding spaces are trimmed (" 42 " gives 42), but "4.2" or a value beyond
                // the long range fails to parse and gives 0.
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
