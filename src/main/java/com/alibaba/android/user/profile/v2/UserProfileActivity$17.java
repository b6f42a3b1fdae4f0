/*
 * Click listener that opens an organization's page at DevSettingActivity.orgPageUrlPrefix followed
 * by the captured org's orgId, using openUrlWithFlags with the same true and false flags as the
 * org profile listener.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.user.devset.DevSettingActivity;

import unnamed.ConfNavigator;

final class UserProfileActivity$17 implements View.OnClickListener {
    /**
     * The org whose orgId forms the URL suffix; it is read at click time, so the orgId it holds at
     * that moment is the one used.
     */
    final AuthOrgObject val$org;
    final UserProfileActivity this$0;

    UserProfileActivity$17(UserProfileActivity userProfileActivity, AuthOrgObject authOrgObject) {
        this.this$0 = userProfileActivity;
        this.val$org = authOrgObject;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        ConfNavigator.getInstance().openUrlWithFlags(this.this$0, DevSettingActivity.orgPageUrlPrefix + this.val$org.orgId, null, true, false);
    }
}
