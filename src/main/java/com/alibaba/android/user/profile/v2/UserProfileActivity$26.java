/*
 * Click handler for a profile entry: it logs the click, then opens a fixed page through the
 * navigator obtained for the activity, passing a UserProfileActivity$26$1 built around this
 * handler.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import unnamed.ReportManager;
import unnamed.ProfileTracker;

final class UserProfileActivity$26 implements View.OnClickListener {
    final UserProfileActivity activity;
    final OrgEmployeeExtensionObject val$orgEmployeeExtensionObject;

    UserProfileActivity$26(UserProfileActivity userProfileActivity, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.activity = userProfileActivity;
        this.val$orgEmployeeExtensionObject = orgEmployeeExtensionObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        ProfileTracker.track("profile_record_click");
        // Tracking runs before navigation, so the event is recorded even if opening the page
        // fails; the nested callback can reach the captured extension object through this handler.
        ReportManager.navigatorFor(this.activity).to("https://qr.dingtalk.com/page/business_list", new UserProfileActivity$26$1(this));
    }
}
