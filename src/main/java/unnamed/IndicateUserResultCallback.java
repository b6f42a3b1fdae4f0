/*
 * Handles the result of an indicate-user request for one identity. On success it passes the
 * identity's uid to the helper's callback; otherwise it shows a failure toast.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

final class IndicateUserResultCallback implements RequestManager.ResultCallback<OperationResult> {
    final VideoControlHelper helper;
    final UserIdentityObject identity;

    IndicateUserResultCallback(VideoControlHelper helper, UserIdentityObject userIdentityObject) {
        this.helper = helper;
        this.identity = userIdentityObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onSuccess(OperationResult result) {
        // A result counts as success when it is non-null and its code is null or 200. For example,
        // code 200 succeeds, while code 500 or a null result falls to the error branch.
        if (result != null && (result.code == null || result.code == 200)) {
            Logger.log("tele_video", VideoControlHelper.getLogTag(), "Indicate user success.");
            if (VideoControlHelper.getCallback(helper) != null) {
                VideoControlHelper.getCallback(helper).indicateUser(identity.uid);
            }
        } else {
            Logger.log("tele_video", VideoControlHelper.getLogTag(), "Indicate user error " + String.valueOf(result != null ? result.code : null));
            ToastUtils.showToast(AppContext.getInstance().getApplication().getString(R.string.conf_txt_video_action_fail_toast));
        }
    }

    @Override
    public void onFailure(String code, String reason) {
        // Transport failures show the same toast as a rejected result.
        Logger.log("tele_video", VideoControlHelper.getLogTag(), "Indicate user error " + code + " " + reason);
        ToastUtils.showToast(AppContext.getInstance().getApplication().getString(R.string.conf_txt_video_action_fail_toast));
    }
}
