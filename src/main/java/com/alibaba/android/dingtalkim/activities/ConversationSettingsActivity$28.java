/*
 * Starts a mail to the conversation's members when the mail row is clicked, after reporting the
 * click. A conversation that isn't loaded, or has more members than the mail limit, gets a toast
 * instead.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;

import unnamed.ReportManager;
import unnamed.ResourceIds;
import unnamed.ToastUtils;

final class ConversationSettingsActivity$28 implements View.OnClickListener {
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$28(ConversationSettingsActivity conversationSettingsActivity) {
        this.activity = conversationSettingsActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onClick(View v) {
        ReportManager.getInstance().ctrlClicked("chat_setting_mail_click");
        MailInterface.getInstance();
        int maxMembers = MailInterface.getMaxMembers();
        // The limit is inclusive. With a limit of 100, 100 members may be mailed and 101 are
        // refused. A missing wrapper or conversation shows the same toast.
        if (this.activity.conversationWrapper == null || this.activity.conversationWrapper.mConversation == null || this.activity.conversationWrapper.mConversation.totalMembers() > maxMembers) {
            ToastUtils.showToast(this.activity.getString(ResourceIds.StringIds.conv_user_exteeded));
        } else {
            MailInterface.getInstance().sendMailToConversation(this.activity, this.activity.conversationWrapper.mConversation);
        }
    }
}
