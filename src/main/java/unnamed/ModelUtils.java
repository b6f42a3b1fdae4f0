/*
 * Turns nullable boxed values into primitives, with null giving 0.
 */
package unnamed;

/** Unboxing of IDL model values. */
public final class ModelUtils {
    private ModelUtils() {
    }

    /** A missing value reads as 0. */
    public static long getValue(Long value) {
        return value == null ? 0L : value;
    }
}
