/*
 * Watches typed text for a trailing emotion name and shows that emotion as a tappable tip. Text
 * reaches matchTips either directly or as an MSG_MATCH message on a main-looper handler, and
 * cancelPendingTips clears those queued messages. A match fills tipView and wires its click to
 * swap the word in editText for the emotion's span; no match hides the tip.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

/**
 * Suggests a built-in emotion when the typed text ends with its name ("smile" -> [Smile]); tapping
 * the tip puts the emotion in place of the word.
 */
public final class InputSmartTipManager {
    private static final int MSG_MATCH = 1;
    private final Context context;
    private final TextView tipView;
    private final EditText editText;
    public final Handler handler;

    public InputSmartTipManager(Context context, TextView tipView, EditText editText) {
        this.context = context;
        this.tipView = tipView;
        this.editText = editText;
        // Every message is reported as handled, but only MSG_MATCH with a String obj does
        // anything.
        handler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == MSG_MATCH) {
                matchTips((String) message.obj);
            }
            return true;
        });
    }

    public void cancelPendingTips() {
        handler.removeMessages(MSG_MATCH);
    }

    public void matchTips(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (EmotionEntries.Item item : EmotionEntries.ITEMS) {
            String name = item.name.toLowerCase(Locale.ROOT);
            if (lower.endsWith(name) && (lower.length() == name.length() || !Character.isLetter(lower.charAt(lower.length() - name.length() - 1)))) {
                tipView.setText(EmotionSpanner.getInstance().toSpannable(context, item.code));
                tipView.setVisibility(View.VISIBLE);
                tipView.setOnClickListener(v -> {
                    Editable editable = editText.getText();
                    // The text may have changed since the tip appeared, so the suffix is checked
                    // again before it is replaced. If the text no longer ends with the name, the
                    // tip just hides.
                    if (editable.toString().toLowerCase(Locale.ROOT).endsWith(name)) {
                        editable.replace(editable.length() - name.length(), editable.length(), EmotionSpanner.getInstance().toSpannable(context, item.code));
                    }
                    tipView.setVisibility(View.GONE);
                });
                return;
            }
        }
        tipView.setVisibility(View.GONE);
    }
}
