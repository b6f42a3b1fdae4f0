/*
 * ImageView that recomputes its alpha on every drawable-state change: 1 when enabled and not
 * pressed, 0.5 otherwise.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image button that dims while pressed or disabled. */
public class SelectorImageView extends ImageView {
    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressed while disabled still gives 0.5, since either condition alone dims it.
        setAlpha(isEnabled() && !isPressed() ? 1f : 0.5f);
    }
}
