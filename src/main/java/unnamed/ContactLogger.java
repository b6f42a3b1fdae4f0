/*
 * Formats the arguments with String.format and logs the line under the "contact" module with the
 * given tag.
 */
package unnamed;

/** Logs a formatted line of the contact module. */
public final class ContactLogger {
    private ContactLogger() {
    }

    public static void log(String tag, String format, Object... args) {
        Logger.log("contact", tag, String.format(format, args));
    }
}
