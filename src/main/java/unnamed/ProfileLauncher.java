/*
 * A search result whose click runs one asynchronous lookup at a time. onClick sets the requesting
 * flag and shows a loading dialog; the lookup's callback clears both through onRequestFinished,
 * then opens the profile page with one of two rewriters. The flag is shared between onClick and
 * the callback, so it resets only when the server answers. The rewriters read the number and
 * source tag kept in the callback, not the launcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Search result for a typed mobile number. A click looks the number up on the user server first:
 * an active user's profile opens by uid, anyone else's by the number.
 */
public final class ProfileLauncher extends BaseModel {
    private final String mobile;
    private final String fromTag;
    /**
     * True from a click until the lookup answers, by success or error; while it is true, clicks
     * are ignored.
     */
    private boolean requesting;

    public ProfileLauncher(String mobile, String fromTag) {
        this.mobile = mobile;
        this.fromTag = fromTag;
        this.modelType = ModelType.Mobile;
        this.viewType = 1;
    }

    @Override
    public String getTitle() {
        return mobile;
    }

    @Override
    public String getDescription(Activity activity) {
        return activity.getString(R.string.search_mobile_desc);
    }

    /** A second click while the lookup runs is ignored. */
    @Override
    public void onClick(Activity activity, View view) {
        if (requesting) {
            return;
        }
        requesting = true;
        // Only the app's base activity has a loading dialog; other activities show none, and
        // onRequestFinished checks the same type before closing it.
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
        // The callback goes to the user service wrapped in a CallbackHandler; the number and tag
        // travel with it so the rewriters can read them later.
        ServiceLocator.getService(UserIService.class).getUserProfileByMobile(mobile, new CallbackHandler<>(new ProfileLookupCallback(this, activity, mobile, fromTag)));
    }

    @Override
    public void addSearchHistory(Activity activity) {
        // LocalBroadcastManager delivers only inside this process, to receivers registered for
        // this action, with the number as the history extra.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.add.search.history").putExtra("history", mobile));
    }

    /** Ends the lookup: the next click may start another, and the loading dialog closes. */
    static void onRequestFinished(ProfileLauncher launcher, Activity activity) {
        // Cleared before the dialog closes or any navigation starts, so the next click can start a
        // new lookup even if those steps throw.
        launcher.requesting = false;
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }

    /**
     * Handles the profile extension request. Every outcome first ends the pending request state, then
     * navigates or reports the error.
     */
    static final class ProfileLookupCallback implements DataCallback<UserProfileExtensionObject> {
        /**
         * Captured at click time; the activity is needed both to close its dialog and to navigate
         * from it.
         */
        final Activity activity;
        final String userKey;
        final String fromTag;
        final ProfileLauncher launcher;

        ProfileLookupCallback(ProfileLauncher profileLauncher, Activity activity, String userKey, String fromTag) {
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
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.app.example/user/profile.html", new MobileProfileRewriter(this));
                return;
            }
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.app.example/user/profile.html", new ActiveUserRewriter(this, userProfileExt));
        }

        @Override
        public final void onProgress(Object obj, int i) {
        }

        @Override
        public final void onException(String code, String reason) {
            // Ends the request the same way as the success path before the code is checked.
            ProfileLauncher.onRequestFinished(this.launcher, this.activity);
            // For this one code the profile page still opens. Any other code only shows an error
            // toast.
            if ("11016".equals(code)) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.app.example/user/profile.html", new MobileProfileRewriter(this));
                return;
            }
            // No page opens; the toast shows the server's code and reason as given.
            ToastUtils.showError(code, reason);
        }
    }

    /**
     * Opens the profile by the number: of a number with no active user behind it, or one the user
     * server does not know ("11016").
     */
    static final class MobileProfileRewriter implements IntentRewriter {
        final ProfileLookupCallback callback;

        MobileProfileRewriter(ProfileLookupCallback callback) {
            this.callback = callback;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final Intent onIntentRewrite(Intent intent) {
            // userKey holds the typed number, so this page identifies the person by mobile, not by
            // uid.
            intent.putExtra("user_mobile", this.callback.userKey);
            intent.putExtra("from", this.callback.fromTag);
            return intent;
        }
    }

    /** Opens an active user's profile by uid. */
    static final class ActiveUserRewriter implements IntentRewriter {
        final ProfileLookupCallback callback;
        final UserProfileExtensionObject profile;

        ActiveUserRewriter(ProfileLookupCallback callback, UserProfileExtensionObject profile) {
            this.callback = callback;
            this.profile = profile;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final Intent onIntentRewrite(Intent intent) {
            // The uid comes from the server's answer, not from the search text.
            intent.putExtra("user_id", this.profile.uid);
            intent.putExtra("from", this.callback.fromTag);
            return intent;
        }
    }
}
