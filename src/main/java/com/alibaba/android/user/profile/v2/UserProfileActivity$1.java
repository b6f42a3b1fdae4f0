/*
 * Callback for the profile extension fetch, the first stage of loading the activity. On success it
 * stores the result as userProfile, fills in uid when the activity still holds 0, logs permission
 * and external-contact state, then chains into UserAliasProvider.loadAlias with
 * UserProfileActivity$1$1 as the next callback. On failure it closes the loading dialog, records a
 * trace and shows an error toast, except for one specific code.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.trace.Trace;

import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.UserAliasProvider;
import unnamed.ProfileTracker;
import unnamed.R;

final class UserProfileActivity$1 implements DataCallback<UserProfileExtensionObject> {
    final UserProfileActivity this$0;

    UserProfileActivity$1(UserProfileActivity userProfileActivity) {
        this.this$0 = userProfileActivity;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(UserProfileExtensionObject userProfileExtensionObject) {
        // A result that arrives after the activity is destroyed is dropped entirely, with no
        // dialog dismissal and no toast.
        if (!this.this$0.isDestroyed()) {
            // Assigned before the null check, so a null result also clears any earlier
            // userProfile.
            this.this$0.userProfile = userProfileExtensionObject;
            if (this.this$0.userProfile == null) {
                this.this$0.dismissLoadingDialog();
                ToastUtils.showToast(R.string.load_error);
                return;
            }
            // When the activity's uid is still 0 it is filled from the loaded object; a non-zero
            // uid is kept as it is.
            if (this.this$0.uid == 0) {
                UserProfileActivity.updateUid(this.this$0, userProfileExtensionObject.uid);
            }
            if (this.this$0.userProfile.userPermissionObject != null) {
                ProfileTracker.log(UserProfileActivity.TAG, "send msg" + this.this$0.userProfile.userPermissionObject.canBeSentMsg, new Object[0]);
            }
            // onExternalContact runs only when relationObject is non-null and isInExternalContact
            // is true.
            if (this.this$0.userProfile.relationObject != null && this.this$0.userProfile.relationObject.isInExternalContact) {
                UserProfileActivity.onExternalContact(this.this$0);
            }
            DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            stringBuilder.append("getUserProfileExtensionObject success:");
            stringBuilder.append(this.this$0.userProfile.uid);
            stringBuilder.append(" time:");
            stringBuilder.append(System.currentTimeMillis());
            Logger.log(UserProfileActivity.TAG, stringBuilder.toString());
            // The loading dialog stays open here; the alias callback dismisses it on either
            // outcome. The builder passed along already holds this log text.
            UserAliasProvider.getInstance().loadAlias(this.this$0.userProfile, new UserProfileActivity$1$1(this, stringBuilder));
        }
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onException(String code, String reason) {
        this.this$0.dismissLoadingDialog();
        Trace trace = Logger.beginTrace(UserProfileActivity.TAG);
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        stringBuilder.append("fetchUserProfile failed code:");
        stringBuilder.append(code);
        stringBuilder.append(" reason:");
        stringBuilder.append(reason);
        stringBuilder.append(" time:");
        stringBuilder.append(System.currentTimeMillis());
        // The message is written as an error entry on a trace opened for TAG, and endTrace then
        // closes that trace.
        trace.error(new String[]{stringBuilder.toString()});
        trace.endTrace();
        // Code "11016" skips the error toast; the failure is still traced above.
        if (!"11016".equals(code)) {
            ToastUtils.showError(code, reason);
        }
    }
}
