/*
 * The styling operations MarkdownTextHelper.build needs, one per element kind. Each receives text,
 * often already styled inline, and returns the piece to append.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.alibaba.Disappear;

/** Builds the styled piece of text of each markdown element. */
public interface MarkdownSpanFactory {
    Class _injector_ = Boolean.TRUE ? String.class : Disappear.class;

    SpannableStringBuilder boldText(CharSequence text);

    /**
     * Used for ul items; level is the item's nesting level from its indentation.
     */
    SpannableStringBuilder bullet(CharSequence text, int level);

    SpannableStringBuilder captionText(CharSequence text);

    SpannableStringBuilder codeBlock(String text);

    SpannableStringBuilder codeSpan(CharSequence text);

    SpannableStringBuilder divider();

    /**
     * heading1 to heading3 style h1 to h3, while h4, h5 and h6 use largeTextDark, largeText and
     * captionText.
     */
    SpannableStringBuilder heading1(CharSequence text);

    SpannableStringBuilder heading2(CharSequence text);

    SpannableStringBuilder heading3(CharSequence text);

    SpannableStringBuilder image(CharSequence text, String url);

    /**
     * Used for ol items, with the item's own number as index.
     */
    SpannableStringBuilder indentedBullet(CharSequence text, int level, int index);

    /**
     * For a numbered list item inside a quote: quotaLevel is the quote depth and bulletLevel the
     * list level.
     */
    SpannableStringBuilder indexedQuotedBullet(CharSequence text, int quotaLevel, int bulletLevel, int index);

    SpannableStringBuilder largeText(CharSequence text);

    SpannableStringBuilder largeTextAlt(CharSequence text);

    SpannableStringBuilder largeTextDark(CharSequence text);

    SpannableStringBuilder largeTextDefault(CharSequence text);

    SpannableStringBuilder link(CharSequence text, String url);

    SpannableStringBuilder quote(CharSequence text);

    SpannableStringBuilder quotedBullet(CharSequence text, int quotaLevel, int bulletLevel);

    SpannableStringBuilder strikethrough(CharSequence text);
}
