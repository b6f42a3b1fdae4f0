/*
 * Receives the result of sending the invite message. It dismisses the loading dialog on both
 * success and failure, shows a success toast or an error toast, and logs failures with the code
 * and reason.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;

import unnamed.DataCallback;
import unnamed.ToastUtils;
import unnamed.R;
import unnamed.Logger;

final class UserProfileActivity$44 implements DataCallback<Void> {
    final UserProfileActivity this$0;

    UserProfileActivity$44(UserProfileActivity activity) {
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void result) {
        // Both callbacks return early on a destroyed activity, so no dialog or toast is touched
        // after teardown.
        if (!this.this$0.isDestroyed()) {
            this.this$0.dismissLoadingDialog();
            ToastUtils.showToast(R.string.dt_user_profile_invite_active_message_success);
        }
    }

    @Override
    public final void onProgress(Object progressData, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        if (!this.this$0.isDestroyed()) {
            this.this$0.dismissLoadingDialog();
            ToastUtils.showError(code, reason);
            Logger.log(UserProfileActivity.TAG, "sendInactiveMsg failed:%s %s", code, reason);
        }
    }
}
