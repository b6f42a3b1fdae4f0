/*
 * Extends the bullet span to list items nested in quotes: the margin grows by one INDENT per quote
 * level, and drawing puts the quote stripes first and the marker past them.
 */
package com.alibaba.android.dingtalkim.richtext.markdown.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.widget.TextView;

/** A list item inside quotes: one stripe per quote level, then the item's marker. */
public final class QuotaBulletSpan extends MarkDownBulletSpan {
    private static final int STRIPE = 6;
    private final int quotaLevel;
    private final int quoteColor;

    public QuotaBulletSpan(int quotaLevel, int bulletLevel, int quoteColor, int bulletColor, int index, TextView textView) {
        super(bulletLevel, bulletColor, index, textView);
        this.quotaLevel = quotaLevel;
        this.quoteColor = quoteColor;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Quote level 1 with bullet level 0 gives 36 + 36 = 72 px.
        return INDENT * quotaLevel + super.getLeadingMargin(first);
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        Paint.Style oldStyle = paint.getStyle();
        int oldColor = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(quoteColor);
        for (int i = 0; i < quotaLevel; i++) {
            // Stripe i is a 6 px wide bar at x + 36 times i, covering the line from top to bottom.
            canvas.drawRect(x + i * INDENT, top, x + i * INDENT + STRIPE, bottom, paint);
        }
        paint.setStyle(oldStyle);
        paint.setColor(oldColor);
        // The marker goes past every stripe and bullet indent: quote level 1 with bullet level 1
        // puts it at x + 72.
        drawMarker(canvas, paint, x + INDENT * (quotaLevel + level), baseline, text, start);
    }
}
