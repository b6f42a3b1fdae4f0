/*
 * Trims, then parses base 10: " 42 " gives 42, while "4.2", a value beyond long's range, and null
 * all give 0, the same as "0".
 */
package unnamed;

/** Parses a decimal id; anything else gives 0. */
final class LongParser {
    private LongParser() {
    }

    static long parse(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
