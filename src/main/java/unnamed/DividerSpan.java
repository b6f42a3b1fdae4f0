/*
 * A ReplacementSpan that draws a drawable in place of its text, centred vertically in the line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/** A horizontal rule: the drawable, width wide and height high, in place of one character. */
public final class DividerSpan extends ReplacementSpan {
    private final Drawable drawable;
    private final int width;
    private final int height;

    public DividerSpan(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The font metrics are left unchanged, so the line keeps the text's height and only the
        // horizontal space becomes width.
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // With top 0, bottom 40 and height 2, middle is 20 and the bounds run from 19 to 21.
        int middle = (top + bottom) / 2;
        // Integer halving loses a pixel for odd heights: a height of 3 still spans 19 to 21. x is
        // truncated to an int.
        drawable.setBounds((int) x, middle - height / 2, (int) x + width, middle + height / 2);
        drawable.draw(canvas);
    }
}
