/*
 * Intent rewriter for the profile page opened by UserProfileActivity$30: it copies the captured
 * extension object's masterUid, orgMasterStaffId and orgId into user, staff and org extras, then
 * returns the same intent.
 */
package com.alibaba.android.user.profile.v2;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class UserProfileActivity$30$1 implements IntentRewriter {
    final UserProfileActivity$30 outer;

    UserProfileActivity$30$1(UserProfileActivity$30 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("user_id", this.outer.val$orgEmployeeExtensionObject.masterUid);
        intent.putExtra("staff_id", this.outer.val$orgEmployeeExtensionObject.orgMasterStaffId);
        intent.putExtra("org_id", this.outer.val$orgEmployeeExtensionObject.orgId);
        return intent;
    }
}
