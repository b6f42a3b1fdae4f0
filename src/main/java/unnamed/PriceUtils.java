/*
 * Parses price text leniently and compares prices in whole cents.
 */
package unnamed;

/** Prices given as text. */
public final class PriceUtils {
    private PriceUtils() {
    }

    /** The price, or 0 when the text is no number. */
    public static double parse(String price) {
        if (price == null) {
            return 0;
        }
        try {
            // Surrounding spaces are dropped first, so " 12.5 " parses as 12.5.
            return Double.parseDouble(price.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the text names the same price to the cent. */
    public static boolean isEqual(String price, double value) {
        // Both sides are rounded to cents first: "1.999" gives 199.9, rounded 200, the same as
        // 2.0, so they match; text that is no number counts as 0.
        return Math.round(parse(price) * 100) == Math.round(value * 100);
    }
}
