/*
 * Scales the paint's text size and applies a Typeface style both when text is measured and when it
 * is drawn; the colour is set only when drawing.
 */
package com.alibaba.android.dingtalkim.richtext.markdown.style;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Text size scale, a Typeface style (NORMAL, BOLD, ITALIC, BOLD_ITALIC) and a colour. */
public final class FontSpan extends MetricAffectingSpan {
    private final float scale;
    private final int style;
    private final int color;

    public FontSpan(float scale, int style, int color) {
        this.scale = scale;
        this.style = style;
        this.color = color;
    }

    private void apply(TextPaint paint) {
        // Multiplies the current size, so 14 px with scale 1.5 becomes 21 px; the style is derived
        // from the paint's existing typeface.
        paint.setTextSize(paint.getTextSize() * scale);
        paint.setTypeface(Typeface.create(paint.getTypeface(), style));
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
        paint.setColor(color);
    }
}
