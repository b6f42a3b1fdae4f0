package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;

/**
 * Runs after the signed-in user's profile was refreshed: the contact module reloads the account's
 * copy and the home screen redraws the user's organisations.
 */
final class UserProfileTask implements Runnable {
    final UserProfileCallback callback;
    final UserProfileExtensionObject profile;

    UserProfileTask(UserProfileCallback callback, UserProfileExtensionObject profile) {
        this.callback = callback;
        this.profile = profile;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        ProfileCacheManager.getInstance().getUserCache().update(this.profile);
        ContactInterface.getInstance().refreshUserData();
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(new Intent(HomeActivity.ACTION_USER_REFRESH));
    }
}
