/*
 * Puts plain text on the system clipboard and can show a toast afterwards.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Copies text to the clipboard and says so. */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    public static void copy(Context context, String text, String toast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        // A null toast copies silently; the clip itself is given a null label.
        if (toast != null) {
            ToastUtils.show(toast);
        }
    }
}
