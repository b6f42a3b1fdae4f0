/*
 * Turns the five escaped entities back into their characters.
 */
package unnamed;

/** Nicks come from the server with the XML entities escaped; this gives the text to show. */
public final class NickDecoder {
    private NickDecoder() {
    }

    /** Null reads as "". */
    public static String decode(String nick) {
        if (nick == null) {
            return "";
        }
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return nick.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }
}
