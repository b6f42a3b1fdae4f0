/*
 * Click listener that opens an organization's profile page, whose URL is
 * DevSettingActivity.orgProfileUrlPrefix followed by the captured org's orgId. It writes the
 * orgId, orgName and full URL to the error log before navigating.
 */
package com.alibaba.android.user.profile.v2;

import android.util.Log;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.user.devset.DevSettingActivity;

import unnamed.ConfNavigator;

final class UserProfileActivity$14 implements View.OnClickListener {
    final AuthOrgObject val$org;
    final UserProfileActivity this$0;

    UserProfileActivity$14(UserProfileActivity userProfileActivity, AuthOrgObject authOrgObject) {
        this.this$0 = userProfileActivity;
        this.val$org = authOrgObject;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // For example, an orgId of 42 gives the prefix followed by "42".
        String url = DevSettingActivity.orgProfileUrlPrefix + this.val$org.orgId;
        Log.e(UserProfileActivity.TAG, this.val$org.orgId + " " + this.val$org.orgName + " " + url);
        // Unlike the listeners that call plain openUrl, this one uses openUrlWithFlags with true
        // and false as the last two arguments.
        ConfNavigator.getInstance().openUrlWithFlags(this.this$0, url, null, true, false);
    }
}
