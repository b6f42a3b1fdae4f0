package unnamed;

/** Unboxing that reads null as zero. */
public final class BoolUtils {
    private BoolUtils() {
    }

    public static long toPrimitive(Long value) {
        return value != null ? value : 0L;
    }

    public static int toPrimitive(Integer value) {
        return value != null ? value : 0;
    }
}
