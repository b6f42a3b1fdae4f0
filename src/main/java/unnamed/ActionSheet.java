/*
 * Two thin wrappers over AlertDialog.Builder. Sheet lists labels and forwards each tap to the
 * action at the same index, and it keeps the shown dialog so that onAction can dismiss it. Builder
 * forwards each setter and returns itself for chaining. create() stores the dialog so that show()
 * and dismiss() act on it; without create(), show() builds and shows a new dialog on each call,
 * and dismiss() does not see it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;
import android.view.View;

/** A bottom sheet of actions. */
public final class ActionSheet {
    private ActionSheet() {
    }

    /** A sheet of labelled actions; any action picked closes it. */
    public static final class Sheet {
        private final AlertDialog.Builder builder;
        private AlertDialog dialog;

        public Sheet(Context context, CharSequence title, CharSequence[] labels, DialogInterface.OnClickListener[] actions) {
            // A tap at index which indexes actions directly, so actions needs at least as many
            // entries as labels.
            builder = new AlertDialog.Builder(context).setTitle(title)
                    .setItems(labels, (d, which) -> actions[which].onClick(d, which));
        }

        /** Called by each action before it does its part. */
        public void onAction() {
            // Does nothing if show() has not run yet.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public void show() {
            // Keeps the shown dialog so that onAction can dismiss it.
            dialog = builder.show();
        }
    }

    /**
     * A dialog of a title, a message, view, items, an adapter's entries or single-choice rows, and
     * up to two buttons; show() returns it.
     */
    public static final class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setTitle(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        public Builder setItems(String[] items, DialogInterface.OnClickListener listener) {
            builder.setItems(items, listener);
            return this;
        }

        public Builder setAdapter(ListAdapter adapter, DialogInterface.OnClickListener listener) {
            builder.setAdapter(adapter, listener);
            return this;
        }

        /**
         * checkedItem is the index of the row shown as selected; -1 selects none.
         */
        public Builder setSingleChoiceItems(String[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            builder.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        public Builder setNegativeButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(textRes, listener);
            return this;
        }

        public Builder setPositiveButton(int textRes, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(textRes, listener);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setView(View view) {
            builder.setView(view);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            builder.setOnCancelListener(listener);
            return this;
        }

        public AlertDialog show() {
            // Without a prior create(), each call builds a separate dialog, and this Builder keeps
            // no reference to it.
            if (dialog == null) {
                return builder.show();
            }
            dialog.show();
            return dialog;
        }

        public Builder setMessage(int messageId) {
            builder.setMessage(messageId);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * Set only by create(), and read by show() and dismiss().
         */
        private AlertDialog dialog;

        /** Creates the dialog that show() then shows. */
        public AlertDialog create() {
            dialog = builder.create();
            return dialog;
        }

        public void dismiss() {
            // Skipped when create() was never called or the dialog is not showing.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
