/*
 * Handles the callback that returns a target address: the loading dialog is dismissed on success
 * and failure alike. A non-empty address is opened through ConfNavigator; an empty or null one
 * does nothing further, and errors are shown as a toast.
 */
package com.alibaba.android.user.profile.v2;

import android.text.TextUtils;

import com.alibaba.Disappear;

import unnamed.DataCallback;
import unnamed.ToastUtils;
import unnamed.ConfNavigator;

final class UserProfileActivity$48 implements DataCallback<String> {
    final UserProfileActivity this$0;

    UserProfileActivity$48(UserProfileActivity activity) {
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(String target) {
        this.this$0.dismissLoadingDialog();
        if (!TextUtils.isEmpty(target)) {
            ConfNavigator.getInstance().openUrl(this.this$0, target, null);
        }
    }

    @Override
    public final void onProgress(Object progressData, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        this.this$0.dismissLoadingDialog();
        ToastUtils.showError(code, reason);
    }
}
