/*
 * Routes clicks on the friend-request button by its tag: the send resource records
 * "profile_addfriend_click" and sends a request, and the accept resource accepts the pending one.
 * Tags matching neither resource are ignored. As in UserProfileActivity$40, nothing happens
 * without a tag or a profile, or when userType is 1 or 2.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;

import unnamed.R;

final class UserProfileActivity$46 implements View.OnClickListener {
    final UserProfileActivity this$0;

    UserProfileActivity$46(UserProfileActivity activity) {
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getTag() != null && this.this$0.userProfile != null && 1 != this.this$0.userProfile.userType && 2 != this.this$0.userProfile.userType) {
            if (Integer.parseInt(view.getTag().toString()) == R.string.menu_to_send) {
                UserProfileActivity.trackEvent(this.this$0, "profile_addfriend_click");
                UserProfileActivity.sendFriendRequest(this.this$0);
            } else if (Integer.parseInt(view.getTag().toString()) == R.string.menu_to_accept) {
                UserProfileActivity.acceptFriendRequest(this.this$0);
            }
        }
    }
}
