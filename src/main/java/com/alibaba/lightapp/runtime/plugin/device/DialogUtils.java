/*
 * Turns a JSON description into a non-cancelable alert dialog with up to three buttons. It reports
 * the pressed button's index and label, or any failure while building, to a callback.
 */
package com.alibaba.lightapp.runtime.plugin.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/** Modal dialogs that pages and the runtime describe in JSON. */
public final class DialogUtils {
    private final Activity activity;

    /** The outcome: the index and label of the button pressed, or the failure. */
    public interface DialogCallback {
        void dialogCallbackSuccess(int buttonIndex, String data);

        void dialogCallbackFail(Exception e);
    }

    public DialogUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the first of "cells" ({title, content, resource: a drawable id}) with the
     * "buttonLabels" (up to three: the first at the left, the last at the right).
     */
    public void popExtendModalDialog(JSONObject spec, DialogCallback callback) {
        try {
            // A missing cells or buttonLabels array, or an empty cells array, throws and ends in
            // dialogCallbackFail.
            JSONObject cell = spec.getJSONArray("cells").getJSONObject(0);
            JSONArray labels = spec.getJSONArray("buttonLabels");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(cell.optString("title"))
                    .setMessage(cell.optString("content"))
                    .setCancelable(false);
            // optInt gives 0 for a missing resource, so 0 means no icon.
            if (cell.optInt("resource") != 0) {
                builder.setIcon(cell.optInt("resource"));
            }
            // Button slots follow the label count: one label is positive; two are negative then
            // positive; three or more are negative, neutral and positive.
            int[] buttons = labels.length() == 1 ? new int[]{DialogInterface.BUTTON_POSITIVE}
                    : labels.length() == 2 ? new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}
                    : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};
            AlertDialog dialog = builder.create();
            // Labels past the third are dropped, and with no labels the dialog shows no button.
            for (int i = 0; i < labels.length() && i < buttons.length; i++) {
                // These are per-iteration copies, so each button reports its own index;
                // ["No","Yes"] puts No on the negative button as index 0.
                int index = i;
                String label = labels.getString(i);
                dialog.setButton(buttons[i], label, (d, which) -> callback.dialogCallbackSuccess(index, label));
            }
            dialog.show();
        } catch (Exception e) {
            callback.dialogCallbackFail(e);
        }
    }
}
