/*
 * Sends the invite message through UserProfileActivity.sendInviteMessage when the dialog button
 * this listener is attached to is pressed; the which argument is ignored.
 */
package com.alibaba.android.user.profile.v2;

import android.content.DialogInterface;

import com.alibaba.Disappear;

final class UserProfileActivity$43 implements DialogInterface.OnClickListener {
    final UserProfileActivity this$0;

    UserProfileActivity$43(UserProfileActivity activity) {
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        UserProfileActivity.sendInviteMessage(this.this$0);
    }
}
