/*
 * Resolves a mobile number to a uid and hands it to onUidResolved. A cached uid is used right
 * away. Otherwise a one-entry identity match request is sent with the mobile, the activity's
 * displayName and source 1. UserProfileActivity$52$1 receives the answer through an EVENTBUTLER
 * callback created with the activity.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataCallback;
import unnamed.IdentityService;

final class UserProfileActivity$52 implements Runnable {
    final UserProfileActivity this$0;
    final String mobile;

    UserProfileActivity$52(UserProfileActivity activity, String mobile) {
        this.this$0 = activity;
        this.mobile = mobile;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        long uid = UserProfileActivity.cachedUidOfMobile(this.mobile);
        // A cached value of 0 is treated as not found, which starts the remote lookup.
        if (uid != 0) {
            UserProfileActivity.onUidResolved(this.this$0, uid);
        } else {
            List identities = new ArrayList();
            UserIdentityObject userIdentityObject = new UserIdentityObject();
            userIdentityObject.mobile = this.mobile;
            userIdentityObject.displayName = this.this$0.displayName;
            userIdentityObject.source = 1;
            identities.add(userIdentityObject);
            // The callback is wrapped by EVENTBUTLER's newCallback with this activity passed in,
            // rather than being given to matchIdentities directly.
            IdentityService.getInstance().matchIdentities(identities, false, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new UserProfileActivity$52$1(this), DataCallback.class, this.this$0));
        }
    }
}
