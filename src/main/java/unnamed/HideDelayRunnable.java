/*
 * Runnable that finishes the avatar animation. Both progress views become INVISIBLE, so they keep
 * their layout space, and then the listener hears onAnimationEnd if one is set.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;

/** Ends the animation: the dots go and the listener is told. */
final class HideDelayRunnable implements Runnable {
    final AvatarAnimationView view;

    HideDelayRunnable(AvatarAnimationView view) {
        this.view = view;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        view.userProgress.setVisibility(View.INVISIBLE);
        view.ownerProgress.setVisibility(View.INVISIBLE);
        if (view.listener != null) {
            view.listener.onAnimationEnd();
        }
    }
}
