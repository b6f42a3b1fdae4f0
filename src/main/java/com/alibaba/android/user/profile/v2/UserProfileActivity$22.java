/*
 * Click listener on an employee's label row: it records a tracking event, then navigates to the
 * label selection page, with UserProfileActivity$22$1 putting the org and label extras on the
 * intent.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import unnamed.ReportManager;
import unnamed.ProfileTracker;

final class UserProfileActivity$22 implements View.OnClickListener {
    /**
     * Employee extension whose labels are sent to the selection page as the current selection.
     */
    final OrgEmployeeExtensionObject val$orgEmployeeExtensionObject;
    final UserProfileActivity this$0;

    UserProfileActivity$22(UserProfileActivity userProfileActivity, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.this$0 = userProfileActivity;
        this.val$orgEmployeeExtensionObject = orgEmployeeExtensionObject;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // Tracking is recorded before navigation starts.
        ProfileTracker.track("profile_lable_click");
        ReportManager.navigatorFor(this.this$0).to("https://qr.workapp.example/label_select.html", new UserProfileActivity$22$1(this));
    }
}
