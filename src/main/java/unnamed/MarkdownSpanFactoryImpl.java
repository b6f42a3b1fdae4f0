/*
 * Builds the styled pieces of a rendered Markdown message. Each method wraps its text in a
 * SpannableStringBuilder and sets one or two spans over the whole range. Colors are fixed
 * constants, and images come from the injected Html.ImageGetter. The target TextView is held only
 * weakly: it is read for the content width of dividers and code blocks, or handed to bullet spans.
 * The methods keep no state between calls, so they can be called in any order.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.QuoteSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.richtext.markdown.style.FontSpan;
import com.alibaba.android.dingtalkim.richtext.markdown.style.LinkSpan;
import com.alibaba.android.dingtalkim.richtext.markdown.style.MarkDownBulletSpan;
import com.alibaba.android.dingtalkim.richtext.markdown.style.MarkDownQuoteSpan;
import com.alibaba.android.dingtalkim.richtext.markdown.style.QuotaBulletSpan;

import java.lang.ref.WeakReference;

public final class MarkdownSpanFactoryImpl implements MarkdownSpanFactory {
   private static final int textColor = Color.parseColor("#333333");
   private static final int headingColor = Color.parseColor("#333333");
   private static final int captionColor = Color.parseColor("#999999");
   private static final int quoteColor = Color.parseColor("#E4E4E4");
   private static final int codeBackgroundColor = Color.parseColor("#F0F0F0");
   private static final int linkColor = Color.parseColor("#38ADFF");
   private static final int underlineColor = Color.parseColor("#eeeeee");
   private Html.ImageGetter imageGetter;
   /**
    * Weak so the factory does not keep the TextView alive; once it is collected, widths come out
    * as 0 and bullet spans get a null view.
    */
   private WeakReference textViewRef;

   public MarkdownSpanFactoryImpl(TextView textView, Html.ImageGetter imageGetter) {
      if(Boolean.FALSE) {
         String.valueOf(Disappear.class);
      }
      this.textViewRef = new WeakReference(textView);
      this.imageGetter = imageGetter;
   }

   /**
    * Content width is the view width minus left and right padding: 720 wide with 24 padding on
    * each side gives 672. It is 0 when the view is gone, and also before layout, because getWidth
    * is 0 then.
    */
   private int availableWidth() {
      TextView textView = (TextView)this.textViewRef.get();
      int width = 0;
      if(textView != null) {
         width = textView.getWidth() - textView.getPaddingRight() - textView.getPaddingLeft();
      }

      return width;
   }

   /**
    * Shared helper for the plain text styles: one FontSpan over the whole text with the given size
    * scale and color, plus a style argument of 1 for bold and 0 otherwise.
    */
   private static SpannableStringBuilder styledText(CharSequence text, float scale, int color, boolean bold) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      FontSpan fontSpan = new FontSpan(scale, bold ? 1 : 0, color);
      // Exclusive at both ends, so text inserted later at either edge does not take on the style.
      spanned.setSpan(fontSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   public final SpannableStringBuilder boldText(CharSequence text) {
      return styledText(text, 1.0F, textColor, true);
   }

   /**
    * Unlike indentedBullet, this passes index 0 and no TextView to the bullet span.
    */
   public final SpannableStringBuilder bullet(CharSequence text, int level) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      BulletSpan bulletSpan = new MarkDownBulletSpan(level, textColor, 0);
      spanned.setSpan(bulletSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   /**
    * Captions use 0.86 of the base size in the lighter caption color and are never bold.
    */
   public final SpannableStringBuilder captionText(CharSequence text) {
      return styledText(text, 0.86F, captionColor, false);
   }

   public final SpannableStringBuilder codeBlock(String text) {
      // split drops trailing empty strings, so trailing blank lines vanish: the text a, newline,
      // b, newline, newline gives two lines.
      String[] lines = text.split("\n");
      // A single placeholder character that the replacement span draws the whole block over
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf("$");
      // The width is read at call time, so a block built before layout gets 0, and
      // WrappedCodeBlockSpan then wraps one character per piece.
      int width = this.availableWidth();
      WrappedCodeBlockSpan span = new WrappedCodeBlockSpan(width, codeBackgroundColor, lines);
      spanned.setSpan(span, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   /**
    * Inline code keeps its own text and only gets a RoundedBackgroundSpan in the code background
    * color.
    */
   public final SpannableStringBuilder codeSpan(CharSequence text) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      RoundedBackgroundSpan backgroundSpan = new RoundedBackgroundSpan(codeBackgroundColor);
      spanned.setSpan(backgroundSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   public final SpannableStringBuilder divider() {
      // Like codeBlock, this uses one placeholder character to carry a span. The DividerSpan
      // receives the content width read now, which is 0 before layout.
      SpannableStringBuilder spanned = new SpannableStringBuilder("$");
      ColorDrawable underLine = new ColorDrawable(underlineColor);
      int width = this.availableWidth();
      DividerSpan dividerSpan = new DividerSpan(underLine, width, 10);
      spanned.setSpan(dividerSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   public final SpannableStringBuilder heading1(CharSequence text) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      // Headings keep scale 1.0 and differ only in the FontSpan style argument: 1, 2 or 3.
      // heading1 therefore builds exactly the same span as boldText.
      FontSpan fontSpan = new FontSpan(1.0F, 1, textColor);
      spanned.setSpan(fontSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   public final SpannableStringBuilder heading2(CharSequence text) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      FontSpan fontSpan = new FontSpan(1.0F, 2, textColor);
      spanned.setSpan(fontSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   public final SpannableStringBuilder heading3(CharSequence text) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      FontSpan fontSpan = new FontSpan(1.0F, 3, textColor);
      spanned.setSpan(fontSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   /**
    * A null or empty alt text becomes one placeholder character, so the image span has a range to
    * cover.
    */
   public final SpannableStringBuilder image(CharSequence text, String url) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text == null || text.length() == 0 ? "$" : text);
      Drawable drawable = null;
      if(this.imageGetter != null) {
         drawable = this.imageGetter.getDrawable(url);
      }

      // With no getter, or a getter that returns null, the builder is emptied and the image
      // vanishes from the output.
      if(drawable == null) {
         spanned.delete(0, spanned.length());
      } else {
         ImageUrlSpan imageSpan = new ImageUrlSpan(drawable, url);
         spanned.setSpan(imageSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      return spanned;
   }

   /**
    * The index and the current TextView, which is null if collected, both go to the bullet span.
    */
   public final SpannableStringBuilder indentedBullet(CharSequence text, int level, int index) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      TextView textView = (TextView)this.textViewRef.get();
      BulletSpan bulletSpan = new MarkDownBulletSpan(level, textColor, index, textView);
      spanned.setSpan(bulletSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   /**
    * One QuotaBulletSpan carries both the quote depth and the bullet depth and draws with
    * quoteColor and textColor; quotedBullet is the same with index 0.
    */
   public final SpannableStringBuilder indexedQuotedBullet(CharSequence text, int quotaLevel, int bulletLevel, int index) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      TextView textView = (TextView)this.textViewRef.get();
      QuotaBulletSpan bulletSpan = new QuotaBulletSpan(quotaLevel, bulletLevel, quoteColor, textColor, index, textView);
      spanned.setSpan(bulletSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   /**
    * largeText, largeTextAlt and largeTextDefault build identical spans (scale 1.14, textColor,
    * not bold). largeTextDark uses headingColor, which has the same value #333333.
    */
   public final SpannableStringBuilder largeText(CharSequence text) {
      return styledText(text, 1.14F, textColor, false);
   }

   public final SpannableStringBuilder largeTextAlt(CharSequence text) {
      return styledText(text, 1.14F, textColor, false);
   }

   public final SpannableStringBuilder largeTextDark(CharSequence text) {
      return styledText(text, 1.14F, headingColor, false);
   }

   public final SpannableStringBuilder largeTextDefault(CharSequence text) {
      return styledText(text, 1.14F, textColor, false);
   }

   public final SpannableStringBuilder link(CharSequence text, String url) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      LinkSpan linkSpan = new LinkSpan(url, linkColor);
      spanned.setSpan(linkSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   public final SpannableStringBuilder quote(CharSequence text) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      QuoteSpan quoteSpan = new MarkDownQuoteSpan(quoteColor);
      spanned.setSpan(quoteSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   public final SpannableStringBuilder quotedBullet(CharSequence text, int quotaLevel, int bulletLevel) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      TextView textView = (TextView)this.textViewRef.get();
      QuotaBulletSpan bulletSpan = new QuotaBulletSpan(quotaLevel, bulletLevel, quoteColor, textColor, 0, textView);
      spanned.setSpan(bulletSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }

   /**
    * The color span is set first and the strike span second, both covering the full text.
    */
   public final SpannableStringBuilder strikethrough(CharSequence text) {
      SpannableStringBuilder spanned = SpannableStringBuilder.valueOf(text);
      StrikethroughSpan strikeSpan = new StrikethroughSpan();
      ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
      spanned.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      spanned.setSpan(strikeSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return spanned;
   }
}
