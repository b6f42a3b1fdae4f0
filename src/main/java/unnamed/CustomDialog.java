/*
 * A thin builder over AlertDialog.Builder that takes message and button texts as string resource
 * ids and forwards every call.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The app's dialog: a message with a confirm and a cancel button. */
public final class CustomDialog {
    private CustomDialog() {
    }

    /**
     * Each setter returns this so calls can be chained, ending with show.
     */
    public static final class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textId, listener);
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textId, listener);
            return this;
        }

        public AlertDialog show() {
            // show() builds the dialog and displays it in one step, returning it so the caller can
            // dismiss it later.
            return builder.show();
        }
    }
}
