package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** Opens the profile of a number with no active user behind it: by the number. */
final class ProfileLauncher$1$1 implements IntentRewriter {
    final ProfileLauncher$1 callback;

    ProfileLauncher$1$1(ProfileLauncher$1 callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("user_mobile", this.callback.userKey);
        intent.putExtra("from", this.callback.fromTag);
        return intent;
    }
}
