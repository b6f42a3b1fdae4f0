/*
 * Example: format("upload", "500", "busy", null) gives "upload onException code:500 reason:busy",
 * and a non-null extra is appended after a space.
 */
package unnamed;

/** The log line of a failed cloud-space step. */
final class TicketErrorFormatter {
    private TicketErrorFormatter() {
    }

    static String format(String step, String code, String reason, String extra) {
        return step + " onException code:" + code + " reason:" + reason + (extra == null ? "" : " " + extra);
    }
}
