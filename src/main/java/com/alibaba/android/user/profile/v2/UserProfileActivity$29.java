/*
 * Click handler for a profile's department line. It reports the click with the user's uid, then
 * asks the navigator artifact to open the organization contact page. UserProfileActivity$29$1
 * fills in the intent extras from the node and extension object captured here.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.HashMap;
import java.util.Map;

import unnamed.ReportManager;

final class UserProfileActivity$29 implements View.OnClickListener {
    final UserProfileActivity activity;
    final OrgNodeItemObject val$itemObject;
    final OrgEmployeeExtensionObject val$orgEmployeeExtensionObject;

    UserProfileActivity$29(UserProfileActivity userProfileActivity, OrgNodeItemObject orgNodeItemObject, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.activity = userProfileActivity;
        this.val$itemObject = orgNodeItemObject;
        this.val$orgEmployeeExtensionObject = orgEmployeeExtensionObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // The uid is sent as a decimal string (uid 12345 becomes "12345"); userProfile is read
        // here without a null check.
        Map hashMap = new HashMap();
        hashMap.put("uid", Long.toString(this.activity.userProfile.uid));
        ReportManager.getInstance().ctrlClicked("profile_dept_click", hashMap);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.dingtalk.com/org_contact.html", new UserProfileActivity$29$1(this));
    }
}
