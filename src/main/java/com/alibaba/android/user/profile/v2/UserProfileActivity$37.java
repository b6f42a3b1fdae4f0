/*
 * Callback for a business-number lookup. A valid TelBizNumInfo is passed to
 * UserProfileActivity$37$1 through MainThreadHandler, which records it and extends the menu
 * adapter. Null or invalid results, and failures, are only logged under the activity's tag.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.MainThreadHandler;
import unnamed.MessageActionAdapter;

final class UserProfileActivity$37 implements DataCallback<TelBizNumInfo> {
    final UserProfileActivity activity;
    final MessageActionAdapter val$menuAdapter;

    UserProfileActivity$37(UserProfileActivity userProfileActivity, MessageActionAdapter messageActionAdapter) {
        this.activity = userProfileActivity;
        this.val$menuAdapter = messageActionAdapter;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(TelBizNumInfo telBizNumInfo) {
        // A null result and one with mBeValid false are treated alike and leave the menu
        // unchanged.
        if (telBizNumInfo == null || !telBizNumInfo.mBeValid) {
            Logger.warn(UserProfileActivity.TAG, "Biz call is invalid");
        } else {
            // Posting defers the changes to the activity and adapter to the handler rather than
            // making them inside the callback.
            MainThreadHandler.getInstance().post(new UserProfileActivity$37$1(this, telBizNumInfo));
        }
    }

    @Override
    public final void onProgress(Object id, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        Logger.warn(UserProfileActivity.TAG, "Pull biz num info fail " + code + "," + reason);
    }
}
