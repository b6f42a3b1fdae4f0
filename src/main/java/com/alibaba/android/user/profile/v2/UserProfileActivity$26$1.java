/*
 * Fills the intent for an employee-info page. It always adds the employee extension, and adds the
 * displayed user name and the profile's avatar media id only when each is non-empty, so an empty
 * value leaves that extra absent.
 */
package com.alibaba.android.user.profile.v2;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class UserProfileActivity$26$1 implements IntentRewriter {
    final UserProfileActivity$26 this$1;

    UserProfileActivity$26$1(UserProfileActivity$26 this$1) {
        this.this$1 = this$1;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("employee_info", this.this$1.val$orgEmployeeExtensionObject);
        // The name is read from the text currently shown in nameView, not from userProfile.
        String userName = this.this$1.activity.nameView.getText().toString();
        if (!TextUtils.isEmpty(userName)) {
            intent.putExtra("user_name", userName);
        }
        if (!TextUtils.isEmpty(this.this$1.activity.userProfile.avatarMediaId)) {
            intent.putExtra("media_id", this.this$1.activity.userProfile.avatarMediaId);
        }
        return intent;
    }
}
