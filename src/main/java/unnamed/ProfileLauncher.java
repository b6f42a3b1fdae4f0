package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.user.idl.services.UserIService;

/**
 * Search result for a typed mobile number. A click looks the number up on the user server first:
 * an active user's profile opens by uid, anyone else's by the number.
 */
public final class ProfileLauncher extends BaseModel {
    private final String mobile;
    private final String fromTag;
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
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
        ServiceLocator.getService(UserIService.class).getUserProfileByMobile(mobile, new CallbackHandler<>(new ProfileLauncher$1(this, activity, mobile, fromTag)));
    }

    @Override
    public void addSearchHistory(Activity activity) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.add.search.history").putExtra("history", mobile));
    }

    /** Ends the lookup: the next click may start another, and the loading dialog closes. */
    static void onRequestFinished(ProfileLauncher launcher, Activity activity) {
        launcher.requesting = false;
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }
}
