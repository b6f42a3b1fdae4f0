/*
 * Holds an animator set and the two scale animators and starts them together when run, so the
 * start can be posted and run later instead of at construction.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.alibaba.Disappear;

/** Plays the company-info scale-in: both scale animators together in the set. */
final class PlayAnimatorRunnable implements Runnable {
    final AvatarAnimationView view;
    final AnimatorSet animatorSet;
    final ObjectAnimator scaleXAnimator;
    final ObjectAnimator scaleYAnimator;

    PlayAnimatorRunnable(AvatarAnimationView view, AnimatorSet animatorSet, ObjectAnimator scaleXAnimator, ObjectAnimator scaleYAnimator) {
        this.view = view;
        this.animatorSet = animatorSet;
        this.scaleXAnimator = scaleXAnimator;
        this.scaleYAnimator = scaleYAnimator;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        // playTogether is called before start so both animators are in the set and begin with it.
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }
}
