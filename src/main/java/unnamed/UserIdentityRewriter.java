/*
 * Rewrites a navigation intent to open in a new task and carry the callee's uid, mobile, display
 * name and media id, with the message extra fixed to conf_callee.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class UserIdentityRewriter implements IntentRewriter {
    final UserIdentityObject identity;

    UserIdentityRewriter(UserIdentityObject userIdentityObject) {
        this.identity = userIdentityObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // identity must be non-null, since every extra is read from it without a check.
        intent.putExtra("user_id", identity.uid);
        intent.putExtra("user_mobile", identity.mobile);
        intent.putExtra("user_name", identity.displayName);
        intent.putExtra("media_id", identity.mediaId);
        intent.putExtra("message", "conf_callee");
        return intent;
    }
}
