package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.widget.TeleVideoAnimationFrameLayout;

/** The user's frame has turned: its avatar replaces the state text. */
final class UserAnimationListener implements TeleVideoAnimationFrameLayout.AnimationListener {
    final AvatarAnimationView view;

    UserAnimationListener(AvatarAnimationView view) {
        this.view = view;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onAnimationEnd(TeleVideoAnimationFrameLayout layout) {
        view.userState.setVisibility(View.GONE);
        view.userAvatar.setVisibility(View.VISIBLE);
    }
}
