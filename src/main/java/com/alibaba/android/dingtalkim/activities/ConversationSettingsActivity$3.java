/*
 * Saves the join-validation switch to the conversation on click. A checked switch sets
 * ONLY_MASTER, and an unchecked one sets NONE.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Conversation;

final class ConversationSettingsActivity$3 implements View.OnClickListener {
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$3(ConversationSettingsActivity conversationSettingsActivity) {
        this.activity = conversationSettingsActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onClick(View v) {
        if (this.activity.conversationWrapper != null) {
            // No callback is passed, so a failed save is not reported and the switch keeps the
            // state the user gave it.
            this.activity.conversationWrapper.mConversation.updateJoinValidationType(this.activity.joinValidationSwitch.isChecked() ? Conversation.JoinValidationType.ONLY_MASTER : Conversation.JoinValidationType.NONE, null);
        }
    }
}
