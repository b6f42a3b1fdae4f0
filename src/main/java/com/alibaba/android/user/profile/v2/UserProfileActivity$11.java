/*
 * Click listener that opens an organization-specific web page: a fixed base URL that already
 * carries a query string is extended with a corpId parameter taken from the captured
 * AuthOrgObject.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;

import unnamed.StringUtils;
import unnamed.ConfNavigator;

final class UserProfileActivity$11 implements View.OnClickListener {
    final AuthOrgObject val$org;
    final UserProfileActivity this$0;

    UserProfileActivity$11(UserProfileActivity userProfileActivity, AuthOrgObject authOrgObject) {
        this.this$0 = userProfileActivity;
        this.val$org = authOrgObject;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // Because the base URL already has a query, corpId is appended after "&"; for example, a
        // corpId of "c1" makes the URL end with "&corpId=c1".
        ConfNavigator.getInstance().openUrl(this.this$0, StringUtils.concat(new String[]{"https://h5.workapp.example/safety/encrypt.html?lwfrom=20160511153723743", "&corpId=", this.val$org.corpId}), null);
    }
}
