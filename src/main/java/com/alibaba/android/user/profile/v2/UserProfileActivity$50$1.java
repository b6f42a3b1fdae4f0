/*
 * Runs on the UI thread after UserProfileActivity$50 has put a cached profile into userProfile. It
 * dismisses the loading dialog and then redraws the views from that profile.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;

final class UserProfileActivity$50$1 implements Runnable {
    final UserProfileActivity$50 this$1;

    UserProfileActivity$50$1(UserProfileActivity$50 task) {
        this.this$1 = task;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        this.this$1.activity.dismissLoadingDialog();
        this.this$1.activity.refreshViews();
    }
}
