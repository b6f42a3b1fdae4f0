/*
 * Click handler that opens a chat with the profiled user. It does nothing when no profile is
 * loaded or when its userType is 1 or 2. It reports the click first and keeps at most one
 * outstanding chat request on the activity.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.IMInterface;

import unnamed.ReportManager;

final class UserProfileActivity$28 implements View.OnClickListener {
    final UserProfileActivity activity;

    UserProfileActivity$28(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.userProfile != null && 1 != this.activity.userProfile.userType && 2 != this.activity.userProfile.userType) {
            // Cancelling and clearing the previous request before starting a new one stops
            // repeated taps from leaving several requests running.
            if (this.activity.chatRequest != null) {
                this.activity.chatRequest.cancel();
                this.activity.chatRequest = null;
            }
            ReportManager.getInstance().ctrlClicked("profile_bottom_boss_click");
            this.activity.chatRequest = IMInterface.getInstance().startChat(this.activity, this.activity.userProfile.uid, "profile", new UserProfileActivity$28$1(this));
        }
    }
}
