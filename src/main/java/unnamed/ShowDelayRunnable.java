/*
 * Flips the user's avatar frame and then the owner's avatar frame of one AvatarAnimationView when
 * run.
 */
package unnamed;

import com.alibaba.Disappear;

/** Turns both avatar frames over; their listeners then show the avatars. */
final class ShowDelayRunnable implements Runnable {
    final AvatarAnimationView view;

    ShowDelayRunnable(AvatarAnimationView view) {
        this.view = view;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        // Both layout fields must be set before this runs.
        view.userAvatarLayout.flip();
        view.ownerAvatarLayout.flip();
    }
}
