/*
 * Rotates the frame one full turn around the Y axis in 400 ms, so it ends facing as it began, then
 * calls the listener. Each flip makes its own animator. The listener is read when the turn ends,
 * so the one set last is called.
 */
package com.alibaba.android.teleconf.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that turns over once around its vertical axis (flip) and says when it is done. */
public class TeleVideoAnimationFrameLayout extends FrameLayout {
    private AnimationListener animationListener;

    public TeleVideoAnimationFrameLayout(Context context) {
        super(context);
    }

    public TeleVideoAnimationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface AnimationListener {
        void onAnimationEnd(TeleVideoAnimationFrameLayout layout);
    }

    /** How far the eye is from the turning frame, in dp; more depth flattens the turn. */
    public void setDepthSize(int depth) {
        // Converts dp to pixels and scales by 100: depth 8 at density 2 gives a camera distance of
        // 1600.
        setCameraDistance(depth * getResources().getDisplayMetrics().density * 100);
    }

    public void setAnimationListener(AnimationListener listener) {
        animationListener = listener;
    }

    public void flip() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotationY", 0F, 360F);
        animator.setDuration(400);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // With no listener set, the end goes unreported.
                if (animationListener != null) {
                    animationListener.onAnimationEnd(TeleVideoAnimationFrameLayout.this);
                }
            }
        });
        animator.start();
    }
}
