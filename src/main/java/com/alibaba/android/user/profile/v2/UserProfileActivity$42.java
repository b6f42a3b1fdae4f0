/*
 * Handles the result of updating an external-contact record. On success it redraws the external
 * contacts from the activity's list and broadcasts the returned object under
 * "com.workapp.org.external.update", the action UserProfileActivity$41 uses to replace the entry
 * with the same orgId. On failure it shows an error toast and logs the code and reason.
 */
package com.alibaba.android.user.profile.v2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.ToastUtils;

final class UserProfileActivity$42 implements DataCallback<OrgEmployeeExtensionObject> {
    final UserProfileActivity this$0;

    UserProfileActivity$42(UserProfileActivity activity) {
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        // Once the activity is destroyed, the success path neither touches views nor sends the
        // broadcast.
        if (!this.this$0.isDestroyed()) {
            UserProfileActivity.showExternalContacts(this.this$0, this.this$0.externalEmployees);
            Intent intent = new Intent("com.workapp.org.external.update");
            intent.putExtra("employee_info", orgEmployeeExtensionObject);
            LocalBroadcastManager.getInstance(this.this$0).sendBroadcast(intent);
        }
    }

    @Override
    public final void onProgress(Object progressData, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        // Unlike the success path, the error toast and log run without checking whether the
        // activity is destroyed.
        ToastUtils.showError(code, reason);
        Logger.log(UserProfileActivity.TAG, "upt external fail:%s %s", code, reason);
    }
}
