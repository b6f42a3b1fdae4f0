/*
 * Listener for the chat request started by UserProfileActivity$28: a failure shows a toast with
 * the error code and reason, and success needs no further action here.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;

import unnamed.IMRequest;
import unnamed.ToastUtils;

final class UserProfileActivity$28$1 implements IMRequest.Listener {
    final UserProfileActivity$28 outer;

    UserProfileActivity$28$1(UserProfileActivity$28 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onError(String code, String reason) {
        ToastUtils.show(code, reason);
    }

    @Override
    public final void onDone() {
    }
}
