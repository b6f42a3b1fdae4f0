/*
 * Percent-encodes a single text field with UTF-8.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL-encodes one field of the AMDC signed text; null gives "", so the field keeps its slot. */
final class ParamEncoder {
    private ParamEncoder() {
    }

    static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            // For example, "a b&c" becomes "a+b%26c". Java always supports UTF-8, so the catch
            // branch returns "" only in theory.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
