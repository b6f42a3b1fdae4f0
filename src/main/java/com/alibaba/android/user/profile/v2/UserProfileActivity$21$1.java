/*
 * Handles the two-item action sheet shown for a CRM contact's mobile when calling is disabled:
 * index 0 copies the number to the clipboard with a success message, and any other index saves the
 * name, mobile and avatar as a local contact.
 */
package com.alibaba.android.user.profile.v2;

import android.content.DialogInterface;

import com.alibaba.Disappear;

import unnamed.ClipboardUtils;
import unnamed.R;

final class UserProfileActivity$21$1 implements DialogInterface.OnClickListener {
    final UserProfileActivity$21 this$1;

    UserProfileActivity$21$1(UserProfileActivity$21 this$1) {
        this.this$1 = this$1;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Indexes follow the sheet built in UserProfileActivity$21: 0 is copy, 1 is insert into
        // local contact.
        if (which == 0) {
            ClipboardUtils.copy(this.this$1.this$0, this.this$1.val$contact.mobile, this.this$1.this$0.getString(R.string.chat_copy_is_success));
        } else {
            UserProfileActivity.SaveModel saveModel = this.this$1.this$0.new SaveModel((byte) 0);
            saveModel.avatarMediaId = this.this$1.val$contact.avatarMediaId;
            saveModel.name = this.this$1.val$contact.name;
            saveModel.mobile = this.this$1.val$contact.mobile;
            UserProfileActivity.saveToLocalContact(this.this$1.this$0, saveModel);
        }
        // The dialog is dismissed after either action.
        dialogInterface.dismiss();
    }
}
