/*
 * For example, "" and "  " are blank, but " a " is not.
 */
package unnamed;

/** The mtop layer's blank check: null, empty or whitespace only. */
final class MtopStringUtils {
    private MtopStringUtils() {
    }

    static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
