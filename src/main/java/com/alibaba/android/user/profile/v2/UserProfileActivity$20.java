/*
 * Background task that loads region data once and hands control back to the UI. If regions is
 * still null, it loads the data through RegionUtils with the application context, stores it on the
 * activity, then posts UserProfileActivity$20$1 to the main thread.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.utils.RegionUtils;

import java.io.IOException;

import unnamed.AppContext;
import unnamed.MainThreadHandler;

final class UserProfileActivity$20 implements Runnable {
    final UserProfileActivity this$0;

    UserProfileActivity$20(UserProfileActivity userProfileActivity) {
        this.this$0 = userProfileActivity;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // Loaded regions are kept, so later runs do nothing.
        if (this.this$0.regions == null) {
            try {
                this.this$0.regions = RegionUtils.loadRegions(AppContext.getInstance().getContext());
                MainThreadHandler.getInstance().post(new UserProfileActivity$20$1(this));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
