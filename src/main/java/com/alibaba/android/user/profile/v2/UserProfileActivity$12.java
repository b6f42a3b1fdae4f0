/*
 * Click listener for the bottom Ding action on a profile. It checks that the profile is loaded and
 * of an allowed user type, reports a click statistic, then opens the Ding creation screen with
 * this user preselected as the only member.
 */
package com.alibaba.android.user.profile.v2;

import android.os.Bundle;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ServiceLocator;
import unnamed.ReportManager;

final class UserProfileActivity$12 implements View.OnClickListener {
    final UserProfileActivity this$0;

    UserProfileActivity$12(UserProfileActivity userProfileActivity) {
        this.this$0 = userProfileActivity;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // Requires a loaded profile with a positive uid and a userType other than 1 or 2;
        // otherwise the click does nothing and no statistic is sent.
        if (this.this$0.userProfile != null && this.this$0.userProfile.uid > 0 && 1 != this.this$0.userProfile.userType && 2 != this.this$0.userProfile.userType) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("uid", Long.toString(this.this$0.userProfile.uid));
            hashMap.put("type", "profile");
            ReportManager.getStatistics().ctrlClicked("profile_bottom_ding_click", hashMap);
            DingInterface dingInterface = ServiceLocator.getInstance().getService(DingInterface.class);
            Bundle bundle = new Bundle();
            bundle.putInt("ding_source", 3);
            List<UserIdentityObject> arrayList = new ArrayList<>();
            // A single-element list, so this profile is the only preselected member; the cast to
            // ArrayList matches the parameter type of putParcelableArrayList.
            arrayList.add(UserIdentityObject.getUserIdentityObject(this.this$0.userProfile));
            bundle.putParcelableArrayList("seleced_members", (ArrayList) arrayList);
            dingInterface.startCreateDing(this.this$0, bundle);
        }
    }
}
