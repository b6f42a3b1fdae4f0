package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** Opens an active user's profile by uid. */
final class ProfileLauncher$1$2 implements IntentRewriter {
    final ProfileLauncher$1 callback;
    final UserProfileExtensionObject val$profile;

    ProfileLauncher$1$2(ProfileLauncher$1 callback, UserProfileExtensionObject profile) {
        this.callback = callback;
        this.val$profile = profile;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("user_id", this.val$profile.uid);
        intent.putExtra("from", this.callback.fromTag);
        return intent;
    }
}
