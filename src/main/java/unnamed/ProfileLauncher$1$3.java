package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** Opens the profile of a number the user server does not know ("11016"): by the number. */
final class ProfileLauncher$1$3 implements IntentRewriter {
    final ProfileLauncher$1 callback;

    ProfileLauncher$1$3(ProfileLauncher$1 callback) {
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
