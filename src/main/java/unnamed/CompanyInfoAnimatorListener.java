/*
 * Animator listener that, when the company-info animation ends, shows the user and owner progress
 * views and schedules the view's showRunnable.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.alibaba.Disappear;

/** Once the company info is in, the dots run and the avatars turn over shortly after. */
final class CompanyInfoAnimatorListener implements Animator.AnimatorListener {
    final AvatarAnimationView view;

    CompanyInfoAnimatorListener(AvatarAnimationView view) {
        this.view = view;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.userProgress.setVisibility(View.VISIBLE);
        view.ownerProgress.setVisibility(View.VISIBLE);
        // showRunnable runs 500 ms after the end through MainThreadHandler. Start, cancel and
        // repeat do nothing.
        MainThreadHandler.getInstance().postDelayed(view.showRunnable, 500);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
