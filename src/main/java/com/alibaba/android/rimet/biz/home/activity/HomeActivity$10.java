/*
 * Handles the Boolean needInit result: a true value ends the signed-in session and sends the user
 * back to login, and a false value lets the home activity go on through continueInit. Errors are
 * only shown as a toast, and progress is ignored.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.rimet.RimetApplication;
import com.alibaba.android.rimet.biz.im.notification.MessageNotificationManager;

import unnamed.DataCallback;
import unnamed.ToastUtils;

final class HomeActivity$10 implements DataCallback<Boolean> {
    final HomeActivity activity;

    HomeActivity$10(HomeActivity homeActivity) {
        this.activity = homeActivity;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Boolean needInit) {
        new StringBuilder(" needInit = ").append(needInit);
        // needInit is unboxed here, so it must not be null. When it is true, notifications are
        // turned off, the account receiver is unregistered, the user is logged out and the local
        // cache is cleared, all before login starts and this activity finishes. The return keeps
        // continueInit from running.
        if (needInit) {
            MessageNotificationManager.getInstance(RimetApplication.getApp()).notifyEnabled = false;
            this.activity.dismissLoadingDialog();
            RimetApplication.getApp().unRegisterAccountReceiver();
            AccountInterface.getInstance().logout();
            RimetApplication.getApp().clearLocalCache();
            AccountInterface.getInstance().startLogin(this.activity);
            this.activity.finish();
            return;
        }
        this.activity.continueInit();
    }

    @Override
    public final void onProgress(Object obj, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        ToastUtils.show(reason);
    }
}
