/*
 * Measures and draws its span itself: the reported width is the text width plus padding, and draw
 * fills that width before drawing the text inset by the padding.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Inline code: the text on a rounded background of the colour, with a little room on each side. */
public final class RoundedBackgroundSpan extends ReplacementSpan {
    private static final int PADDING = 8;
    private final int color;

    public RoundedBackgroundSpan(int color) {
        this.color = color;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For example, text measuring 40.4 px reports 40 + 16 = 56; fm is left untouched, so the
        // line height does not change.
        return Math.round(paint.measureText(text, start, end)) + 2 * PADDING;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint's colour is saved and restored so the text keeps its own colour.
        int textColor = paint.getColor();
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), PADDING, PADDING, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + PADDING, y, paint);
    }
}
