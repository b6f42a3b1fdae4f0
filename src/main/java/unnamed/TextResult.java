/*
 * Immutable pair of a success flag and a text. The constructor stores the text as given even on
 * failure, so check isSuccess first.
 */
package unnamed;

/** A text looked up for display, or none when the lookup failed. */
public final class TextResult {
    public final String text;
    private final boolean success;

    public TextResult(boolean success, String text) {
        this.success = success;
        this.text = text;
    }

    public boolean isSuccess() {
        return success;
    }
}
