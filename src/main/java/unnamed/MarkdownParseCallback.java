/*
 * Carries one render request from the worker thread back to the main thread. render calls onParsed
 * off the main thread, and onParsed posts a SpanApplyTask with the built text. The id and text are
 * the ones render stored in the view's tags.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.alibaba.Disappear;

/** One message's markdown being parsed for a text view; the result is applied on the main thread. */
final class MarkdownParseCallback {
    final long messageId;
    final String markdownText;
    final TextView textView;

    MarkdownParseCallback(long messageId, String markdownText, TextView textView) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.messageId = messageId;
        this.markdownText = markdownText;
        this.textView = textView;
    }

    void onParsed(SpannableStringBuilder builder) {
        MainThreadHandler.getInstance().post(new SpanApplyTask(this, builder));
    }
}
