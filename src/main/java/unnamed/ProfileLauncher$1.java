package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Handles the profile extension request. Every outcome first ends the pending request state, then
 * navigates or reports the error.
 */
final class ProfileLauncher$1 implements DataCallback<UserProfileExtensionObject> {
    final Activity activity;
    final String userKey;
    final String fromTag;
    final ProfileLauncher launcher;

    ProfileLauncher$1(ProfileLauncher profileLauncher, Activity activity, String userKey, String fromTag) {
        this.launcher = profileLauncher;
        this.activity = activity;
        this.userKey = userKey;
        this.fromTag = fromTag;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(UserProfileExtensionObject userProfileExt) {
        // Called before anything else on both the success and failure paths, so the request state
        // is cleared whatever follows.
        ProfileLauncher.onRequestFinished(this.launcher, this.activity);
        // A missing extension, or one marked inactive, opens the plain profile page. A null
        // isActive counts as active.
        if (userProfileExt == null || (!BoolUtils.unboxOrDefault(userProfileExt.isActive, true))) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.app.example/user/profile.html", new ProfileLauncher$1$1(this));
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.app.example/user/profile.html", new ProfileLauncher$1$2(this, userProfileExt));
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onException(String code, String reason) {
        ProfileLauncher.onRequestFinished(this.launcher, this.activity);
        // For this one code the profile page still opens. Any other code only shows an error
        // toast.
        if ("11016".equals(code)) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.app.example/user/profile.html", new ProfileLauncher$1$3(this));
            return;
        }
        ToastUtils.showError(code, reason);
    }
}
