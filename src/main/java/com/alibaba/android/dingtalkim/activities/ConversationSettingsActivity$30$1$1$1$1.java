/*
 * Ends the remove-avatar chain. After the group icon has been reset to automatic, it shows the
 * returned icon in the avatar view and closes the loading dialog. On failure it closes the dialog
 * and shows the error code and reason.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.GroupIconObject;

import unnamed.ToastUtils;

final class ConversationSettingsActivity$30$1$1$1$1 implements Callback<GroupIconObject> {
    final ConversationSettingsActivity$30$1$1$1 outer;

    ConversationSettingsActivity$30$1$1$1$1(ConversationSettingsActivity$30$1$1$1 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onSuccess(GroupIconObject groupIcon) {
        // A null result still closes the dialog but leaves the avatar view as it was.
        if (groupIcon != null) {
            this.outer.outer.outer.outer.activity.avatarView.setAvatar(null, groupIcon.groupIcon);
        }
        this.outer.outer.outer.outer.activity.dismissLoadingDialog();
    }

    public final void onException(String code, String reason) {
        this.outer.outer.outer.outer.activity.dismissLoadingDialog();
        ToastUtils.showError(code, reason);
    }

    public final void onProgress(GroupIconObject groupIcon, int progress) {
    }
}
