package unnamed;

/** Unboxing of optional server flags. */
public final class BoolUtils {
    private BoolUtils() {
    }

    public static boolean unboxOrDefault(Boolean value, boolean defValue) {
        return value == null ? defValue : value;
    }
}
