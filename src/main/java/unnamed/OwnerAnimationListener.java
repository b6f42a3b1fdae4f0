/*
 * Reacts to the end of the owner frame's turn animation. It swaps the owner's state text for the
 * avatar and schedules hideRunnable on the main thread, reading AvatarAnimationView's fields
 * directly.
 */
package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.widget.TeleVideoAnimationFrameLayout;

/** The owner's frame has turned: its avatar replaces the state text, then the dots stop. */
final class OwnerAnimationListener implements TeleVideoAnimationFrameLayout.AnimationListener {
    final AvatarAnimationView view;

    OwnerAnimationListener(AvatarAnimationView view) {
        this.view = view;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onAnimationEnd(TeleVideoAnimationFrameLayout layout) {
        view.ownerState.setVisibility(View.GONE);
        view.ownerAvatar.setVisibility(View.VISIBLE);
        // The delay keeps the dots running for 300 ms after the avatar appears. Each animation end
        // posts the runnable again.
        MainThreadHandler.getInstance().postDelayed(view.hideRunnable, 300);
    }
}
