/*
 * A non-empty reason wins. Otherwise a code gives "Error 403" for "403", and with neither the
 * result is empty.
 */
package unnamed;

import android.text.TextUtils;

/** Turns a server error code and reason into the text shown to the user. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String format(String code, String reason) {
        if (!TextUtils.isEmpty(reason)) {
            return reason;
        }
        return TextUtils.isEmpty(code) ? "" : "Error " + code;
    }
}
