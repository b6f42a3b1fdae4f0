/*
 * Adds the conversation id and a fresh nickname-edit seed to an outgoing intent. The seed is the
 * current time in milliseconds and is stored on the activity before it is sent, so the activity
 * keeps the same value it passed along.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ConversationSettingsActivity$48  implements IntentRewriter
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$48(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    public final Intent onIntentRewrite(Intent intent)
    {
        this.activity.groupNickSeed = System.currentTimeMillis();
        intent.putExtra("conversation_id", this.activity.conversationId);
        intent.putExtra("intent_key_modify_group_nick_seed", this.activity.groupNickSeed);
        return intent;
    }
}
