/*
 * Draws a list marker, either a filled dot or "n.", in the leading margin, indented 36 px per
 * nesting level. getLeadingMargin reserves the space, drawLeadingMargin shifts x by the level, and
 * drawMarker paints the marker; QuotaBulletSpan reuses drawMarker with its own offset.
 */
package com.alibaba.android.dingtalkim.richtext.markdown.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.widget.TextView;

/**
 * A list item indented by its level: a dot, or its number when the index is above 0. The text
 * view, when given, sizes the marker to its text.
 */
public class MarkDownBulletSpan extends BulletSpan {
    static final int INDENT = 36;
    final int level;
    final int color;
    final int index;
    final TextView textView;

    public MarkDownBulletSpan(int level, int color, int index) {
        this(level, color, index, null);
    }

    public MarkDownBulletSpan(int level, int color, int index, TextView textView) {
        super(INDENT / 2, color);
        this.level = level;
        this.color = color;
        this.index = index;
        this.textView = textView;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Level 0 reserves 36 px and level 2 reserves 108 px, one INDENT more than the marker's
        // own offset.
        return INDENT * (level + 1);
    }

    /** Draws the marker at x on the item's first line. */
    void drawMarker(Canvas canvas, Paint paint, int x, int baseline, CharSequence text, int start) {
        // A multi-line item calls this for every line; only the line where the span starts gets a
        // marker.
        if (!(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) {
            return;
        }
        int oldColor = paint.getColor();
        float oldSize = paint.getTextSize();
        paint.setColor(color);
        if (textView != null) {
            paint.setTextSize(textView.getTextSize());
        }
        if (index > 0) {
            canvas.drawText(index + ".", x, baseline, paint);
        } else {
            // With 36 px text the dot has radius 6, and its centre lies at x + 6, 12 px above the
            // baseline.
            float radius = paint.getTextSize() / 6f;
            canvas.drawCircle(x + radius, baseline - paint.getTextSize() / 3f, radius, paint);
        }
        // Colour and size are restored because the same paint goes on to draw the line's text.
        paint.setColor(oldColor);
        paint.setTextSize(oldSize);
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        drawMarker(canvas, paint, x + INDENT * level, baseline, text, start);
    }
}
