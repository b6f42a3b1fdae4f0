package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A bottom sheet of actions. */
public final class ActionSheet {
    private ActionSheet() {
    }

    /** A sheet of labelled actions; any action picked closes it. */
    public static final class Sheet {
        private final AlertDialog.Builder builder;
        private AlertDialog dialog;
        public boolean acted;

        public Sheet(Context context, CharSequence title, CharSequence[] labels, DialogInterface.OnClickListener[] actions) {
            builder = new AlertDialog.Builder(context).setTitle(title)
                    .setItems(labels, (d, which) -> actions[which].onClick(d, which));
        }

        /** Called by each action before it does its part. */
        public void onAction() {
            acted = true;
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public void show() {
            dialog = builder.show();
        }
    }
}
