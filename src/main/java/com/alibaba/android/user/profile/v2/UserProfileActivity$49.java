/*
 * Starts a business call from the profile's bottom bar and reports
 * "profile_bottom_servicephone_click" with the uid and a "profile" type. Like the other bottom-bar
 * handlers, it does nothing before the profile loads or when userType is 1 or 2, and the call is
 * opened before the event is reported.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;

import java.util.HashMap;
import java.util.Map;

import unnamed.ReportManager;

final class UserProfileActivity$49 implements View.OnClickListener {
    final UserProfileActivity this$0;

    UserProfileActivity$49(UserProfileActivity activity) {
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.this$0.userProfile != null && 1 != this.this$0.userProfile.userType && 2 != this.this$0.userProfile.userType) {
            UserProfileActivity.openBizCall(this.this$0);
            Map<String, String> property = new HashMap();
            property.put("uid", Long.toString(this.this$0.userProfile.uid));
            property.put("type", "profile");
            ReportManager.getStatistics().ctrlClicked("profile_bottom_servicephone_click", property);
        }
    }
}
