/*
 * Forwards a single profile result, or an error, from an inner request to the caller's callback.
 * Both are skipped when that callback is null, and progress reports are dropped.
 */
package com.alibaba.android.user.impl;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import unnamed.DataCallback;

final class ContactInterfaceImpl$12 implements DataCallback<UserProfileObject> {
    final ContactInterfaceImpl impl;
    final DataCallback callback;

    ContactInterfaceImpl$12(ContactInterfaceImpl impl,
            DataCallback callback) {
        this.impl = impl;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(UserProfileObject profile) {
        // A null profile is passed on as is; the data is not checked here.
        if (this.callback != null) {
            this.callback.onDataReceived(profile);
        }
    }

    @Override
    public final void onProgress(Object id, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
