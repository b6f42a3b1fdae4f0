/*
 * Turns nullable wrapper values into primitives.
 */
package unnamed;

/** Unboxing of optional server flags. */
public final class BoolUtils {
    private BoolUtils() {
    }

    public static boolean unboxOrDefault(Boolean value, boolean defValue) {
        // A null value gives the default, so null with true gives true.
        return value == null ? defValue : value;
    }

    /** Null reads as 0. */
    public static long toPrimitive(Long value) {
        return value != null ? value : 0L;
    }

    public static int toPrimitive(Integer value) {
        // Null reads as 0 here too.
        return value != null ? value : 0;
    }
}
