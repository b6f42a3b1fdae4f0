/*
 * Lights one dot at a time and moves the light on every 200 ms while the view is shown. A single
 * Runnable field drives the chain: each step reposts itself, and a visibility change cancels the
 * chain and restarts it.
 */
package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one lit in turn, moving while the bar is shown. */
public class DotsProgressBarV2 extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotsCount = 3;
    private int lit;
    /**
     * Kept in a field so removeCallbacks finds the same object that was posted.
     */
    private final Runnable step = this::step;

    public DotsProgressBarV2(Context context) {
        super(context);
    }

    public DotsProgressBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotsCount(int count) {
        // Keeping at least one dot keeps the modulo in step and the division in onDraw off zero.
        dotsCount = Math.max(1, count);
        invalidate();
    }

    private void step() {
        lit = (lit + 1) % dotsCount;
        invalidate();
        if (isShown()) {
            postDelayed(step, 200);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The pending step is removed first, so two chains never run at once.
        removeCallbacks(step);
        if (isShown()) {
            postDelayed(step, 200);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: width 300, height 40 and 3 dots give slots of 100, a radius of 10, and centres
        // at 50, 150 and 250.
        float slot = getWidth() / (float) dotsCount;
        float radius = Math.min(slot, getHeight()) / 4;
        for (int i = 0; i < dotsCount; i++) {
            paint.setColor(i == lit ? 0xFF3296FA : 0xFFC8D2DC);
            canvas.drawCircle(slot * i + slot / 2, getHeight() / 2F, radius, paint);
        }
    }
}
