/*
 * Listener for a sent friend request: it sets the activity's status to SENT, rebuilds the options
 * menu, resets the action button unless the profile is the user's own, and then calls
 * onFriendRequestSent.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;

import unnamed.FriendRequestHelper;

final class UserProfileActivity$39 implements FriendRequestHelper.Listener {
    final UserProfileActivity activity;

    UserProfileActivity$39(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onSent() {
        this.activity.friendRequestStatus = FriendRequestObject.FriendRequestStatus.SENT;
        this.activity.invalidateOptionsMenu();
        if (!this.activity.isSelf) {
            UserProfileActivity.resetActionButton(this.activity.actionButton);
        }
        this.activity.onFriendRequestSent();
    }
}
