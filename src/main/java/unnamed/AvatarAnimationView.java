/*
 * Prepares and starts an intro animation over views found under a root: a user slot and an owner
 * slot, each with an animated frame layout, avatar, state text and progress bar, plus a company
 * info view. The constructor finds the views, gives each frame layout its own listener and both
 * progress bars six dots. startAnimation resets them all to their starting look and posts the
 * company info scale-up to the main thread.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.teleconf.widget.DotsProgressBarV2;
import com.alibaba.android.teleconf.widget.TeleVideoAnimationFrameLayout;

public final class AvatarAnimationView {
    // -----------------------------------------------------------------------------------
    // data
    // -----------------------------------------------------------------------------------
    //user
    TeleVideoAnimationFrameLayout userAvatarLayout;
    DotsProgressBarV2 userProgress;
    AvatarImageView userAvatar;
    TextView userState;

    //owner
    TeleVideoAnimationFrameLayout ownerAvatarLayout;
    DotsProgressBarV2 ownerProgress;
    AvatarImageView ownerAvatar;
    TextView ownerState;

    View companyInfo;

    Runnable showRunnable;

    Runnable hideRunnable;

    public AvatarAnimationListener listener;

    public AvatarAnimationView(View root) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        showRunnable = new ShowDelayRunnable(this);
        hideRunnable = new HideDelayRunnable(this);
        // With a null root only the two runnables are created and every view field stays null, so
        // startAnimation needs an instance built from a real root.
        if (root != null) {
            this.userAvatarLayout = root.findViewById(R.id.user_avatar_layout);
            userAvatarLayout.setDepthSize(50);
            userAvatarLayout.setAnimationListener(new UserAnimationListener(this));

            this.userAvatar = root.findViewById(R.id.user_avatar);
            this.userState = root.findViewById(R.id.user_state);

            this.ownerAvatarLayout = root.findViewById(R.id.user_owner_avatar_layout);
            ownerAvatarLayout.setDepthSize(50);
            ownerAvatarLayout.setAnimationListener(new OwnerAnimationListener(this));
            this.ownerAvatar = root.findViewById(R.id.user_owner_avatar);
            this.ownerState = root.findViewById(R.id.user_owner_state);

            this.companyInfo = root.findViewById(R.id.user_company_info);

            this.userProgress = root.findViewById(R.id.user_info_progress);
            this.userProgress.setDotsCount(6);

            this.ownerProgress = root.findViewById(R.id.user_owner_progress);
            this.ownerProgress.setDotsCount(6);
        }
    }

    public void startAnimation() {
        // 初始化
        userAvatar.setVisibility(View.GONE);
        userState.setVisibility(View.VISIBLE);
        ownerAvatar.setVisibility(View.GONE);
        ownerState.setVisibility(View.VISIBLE);
        ownerProgress.setVisibility(View.INVISIBLE);
        userProgress.setVisibility(View.INVISIBLE);
        // Scale starts at zero so the company info stays hidden during the 100 ms wait before the
        // animation begins.
        companyInfo.setScaleX(0F);
        companyInfo.setScaleY(0F);
        AnimatorSet animatorSet = new AnimatorSet();
        // These two animators are not added to the set here; the set and both animators are handed
        // to PlayAnimatorRunnable together.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(companyInfo, "scaleX", new float[]{0.0F, 1.0F});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(companyInfo, "scaleY", new float[]{0.0F, 1.0F});
        // The 300 ms duration on the set applies to its child animations, and the accelerating
        // interpolator starts the growth slowly and ends it fast.
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new CompanyInfoAnimatorListener(this));
        //100ms后展示动画
        MainThreadHandler.getInstance().postDelayed(new PlayAnimatorRunnable(this, animatorSet, scaleXAnimator, scaleYAnimator), 100);
    }
}
