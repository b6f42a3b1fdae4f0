/*
 * When run, hands a finished SpannableStringBuilder to MarkdownTextHelper.applySpans, together
 * with the parse callback's message id, Markdown text and TextView.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.alibaba.Disappear;

final class SpanApplyTask implements Runnable {
   final MarkdownParseCallback owner;
   final SpannableStringBuilder builder;

   SpanApplyTask(MarkdownParseCallback owner, SpannableStringBuilder builder) {
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.owner = owner;
      this.builder = builder;
   }

   @Override
   public final void run() {
      MarkdownTextHelper.applySpans(this.owner.messageId, this.owner.markdownText, this.owner.textView, this.builder);
   }
}
