/*
 * Holds the dialog types the screens share, and is never instantiated itself. The nested builder
 * adds nothing to AlertDialog.Builder.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/** The app's dialogs. */
public final class AlertDialogs {
    private AlertDialogs() {
    }

    /** The alert dialog builder the app's screens use. */
    public static class TrackingDialogBuilder extends AlertDialog.Builder {
        public TrackingDialogBuilder(Context context) {
            super(context);
        }
    }
}
