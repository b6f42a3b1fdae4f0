/*
 * Click handler for the manager line of a profile. It reports the click with the viewed user's
 * uid, then opens the profile page through the navigator artifact. UserProfileActivity$30$1 points
 * that page at the master user named in the captured extension object.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.HashMap;
import java.util.Map;

import unnamed.ReportManager;

final class UserProfileActivity$30 implements View.OnClickListener {
    final UserProfileActivity activity;
    final OrgEmployeeExtensionObject val$orgEmployeeExtensionObject;

    UserProfileActivity$30(UserProfileActivity userProfileActivity, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.activity = userProfileActivity;
        this.val$orgEmployeeExtensionObject = orgEmployeeExtensionObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // The report carries the viewed user's uid, not the master uid passed on to the next page;
        // userProfile is read without a null check.
        Map hashMap = new HashMap();
        hashMap.put("uid", Long.toString(this.activity.userProfile.uid));
        ReportManager.getInstance().ctrlClicked("profile_manager_click", hashMap);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.dingtalk.com/user/profile.html", new UserProfileActivity$30$1(this));
    }
}
