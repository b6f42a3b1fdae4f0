/*
 * Stores the index of the chosen organization into the AtomicInteger shared with
 * UserProfileActivity$47$2, which reads it when the choice is confirmed. Each single-choice tap
 * overwrites the previous value, so only the last pick counts.
 */
package com.alibaba.android.user.profile.v2;

import android.content.DialogInterface;

import com.alibaba.Disappear;

import java.util.concurrent.atomic.AtomicInteger;

final class UserProfileActivity$47$1 implements DialogInterface.OnClickListener {
    final UserProfileActivity$47 this$1;
    final AtomicInteger val$clickedItem;

    UserProfileActivity$47$1(UserProfileActivity$47 listener, AtomicInteger clickedItem) {
        this.this$1 = listener;
        this.val$clickedItem = clickedItem;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.val$clickedItem.set(which);
    }
}
