/*
 * Handles the result of a mute or unmute request, where mute is only used in the log text. Success
 * is logged, and a failed or rejected request shows a generic action-failed toast.
 */
package unnamed;

import com.alibaba.Disappear;

final class MuteUserResultCallback implements RequestManager.ResultCallback<OperationResult> {
    final VideoControlHelper helper;
    final boolean mute;

    MuteUserResultCallback(VideoControlHelper helper, boolean mute) {
        this.helper = helper;
        this.mute = mute;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onSuccess(OperationResult result) {
        // Success needs a non-null result whose code is null or 200, so code 403 or a null result
        // shows the toast.
        if (result != null && (result.code == null || result.code == 200)) {
            Logger.log("tele_video", VideoControlHelper.getLogTag(), "Mute user (" + mute + ") success.");
            if (VideoControlHelper.getCallback(helper) != null) {
                VideoControlHelper.getCallback(helper);
            }
        } else {
            Logger.log("tele_video", VideoControlHelper.getLogTag(), "Mute user (" + mute + ") error " + String.valueOf(result != null ? result.code : null));
            ToastUtils.showToast(AppContext.getInstance().getApplication().getString(R.string.conf_txt_video_action_fail_toast));
        }
    }

    @Override
    public void onFailure(String code, String reason) {
        // A request failure logs the code and reason and shows the same toast.
        Logger.log("tele_video", VideoControlHelper.getLogTag(), "Mute user (" + mute + ") error " + code + " " + reason);
        ToastUtils.showToast(AppContext.getInstance().getApplication().getString(R.string.conf_txt_video_action_fail_toast));
    }
}
