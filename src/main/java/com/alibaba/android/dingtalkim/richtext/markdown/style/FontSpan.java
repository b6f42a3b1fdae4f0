package com.alibaba.android.dingtalkim.richtext.markdown.style;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Text size scale, a heading level and a colour. Levels 1 to 3 are bold and 1.5, 1.3 and 1.15
 * times the scaled size; level 0 is the scaled text as it is.
 */
public final class FontSpan extends MetricAffectingSpan {
    private static final float[] LEVEL_SCALES = {1F, 1.5F, 1.3F, 1.15F};
    private final float scale;
    private final int level;
    private final int color;

    public FontSpan(float scale, int level, int color) {
        this.scale = scale;
        this.level = level;
        this.color = color;
    }

    private void apply(TextPaint paint) {
        paint.setTextSize(paint.getTextSize() * scale * LEVEL_SCALES[level]);
        if (level > 0) {
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }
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
