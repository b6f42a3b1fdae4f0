/*
 * Task started on a thread by UserProfileActivity$38: it passes the activity's userProfile and
 * extraInfo to the profile bridge's update, reading both fields when it runs rather than when it
 * was started.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;

import unnamed.ProfileHelper;

final class UserProfileActivity$38$1 implements Runnable {
    final UserProfileActivity$38 outer;

    UserProfileActivity$38$1(UserProfileActivity$38 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        ProfileHelper.getInstance().getBridge().update(this.outer.activity.userProfile, this.outer.activity.extraInfo);
    }
}
