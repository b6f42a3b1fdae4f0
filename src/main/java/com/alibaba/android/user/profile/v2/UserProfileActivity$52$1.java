/*
 * Handles the identity-match result for a mobile number. Only the first identity is used, and only
 * if it is non-null and has a positive uid, which is then passed to onUidResolved. A null or empty
 * list, or a uid of 0 or less, is dropped without notice, and service errors show a toast.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

import unnamed.DataCallback;
import unnamed.ToastUtils;

final class UserProfileActivity$52$1 implements DataCallback<List<UserIdentityObject>> {
    final UserProfileActivity$52 this$1;

    UserProfileActivity$52$1(UserProfileActivity$52 task) {
        this.this$1 = task;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(List<UserIdentityObject> identities) {
        if (identities != null && identities.size() > 0) {
            UserIdentityObject userIdentityObject = identities.get(0);
            if (userIdentityObject != null && userIdentityObject.uid > 0) {
                UserProfileActivity.onUidResolved(this.this$1.this$0, userIdentityObject.uid);
            }
        }
    }

    @Override
    public final void onProgress(Object id, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        ToastUtils.showError(code, reason);
    }
}
