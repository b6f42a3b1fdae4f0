/*
 * Takes the system message built for removing the group avatar and uses it to set the group icon
 * to AUTOMATIC with no custom icon. The outcome is passed to the final callback.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

final class ConversationSettingsActivity$30$1$1$1 implements Callback<Message> {
    final ConversationSettingsActivity$30$1$1 outer;

    ConversationSettingsActivity$30$1$1$1(ConversationSettingsActivity$30$1$1 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onSuccess(Message message) {
        this.outer.outer.outer.activity.conversationWrapper.mConversation.updateGroupIcon(Conversation.GroupIconType.AUTOMATIC, null, message, new ConversationSettingsActivity$30$1$1$1$1(this));
    }

    public final void onException(String code, String reason) {
        // If the message can't be built, only the loading dialog is closed. No toast appears and
        // the icon is left alone.
        this.outer.outer.outer.activity.dismissLoadingDialog();
    }

    public final void onProgress(Message data, int progress) {
    }
}
