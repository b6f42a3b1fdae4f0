/*
 * Callback for accepting a friend request. On success it marks the status ACCEPTED and turns the
 * action button into send-message. It then starts a profile update on a thread, broadcasts the
 * change and refreshes the friend status. On failure it dismisses the loading dialog and shows the
 * reason in a toast.
 */
package com.alibaba.android.user.profile.v2;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.doraemon.Doraemon;

import unnamed.AppContext;
import unnamed.DataCallback;
import unnamed.R;
import unnamed.ToastUtils;

final class UserProfileActivity$38 implements DataCallback<Void> {
    final UserProfileActivity activity;

    UserProfileActivity$38(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void data) {
        this.activity.dismissLoadingDialog();
        // The status must be set before invalidateOptionsMenu so that the rebuilt menu sees
        // ACCEPTED.
        this.activity.friendRequestStatus = FriendRequestObject.FriendRequestStatus.ACCEPTED;
        this.activity.invalidateOptionsMenu();
        if (!this.activity.isSelf) {
            this.activity.actionTextView.setText(R.string.sendmsg);
            this.activity.actionButton.setTag(R.string.sendmsg);
        }
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new UserProfileActivity$38$1(this));
        // This intent carries the list position and the status as an ordinal, so any receiver must
        // decode it with the same FriendRequestStatus order.
        Intent intent = new Intent("com.workapp.friend_request_change");
        intent.putExtra("friend_request_position", this.activity.friendRequestPosition);
        intent.putExtra("friend_request_status", this.activity.friendRequestStatus.ordinal());
        // Two broadcasts go out: a bare friend_change through the application context's manager,
        // and the detailed request-change intent through the activity's manager.
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.friend_change"));
        LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
        UserProfileActivity.refreshFriendStatus(this.activity, this.activity.userProfile.uid);
    }

    @Override
    public final void onProgress(Object id, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        this.activity.dismissLoadingDialog();
        ToastUtils.show(reason);
    }
}
