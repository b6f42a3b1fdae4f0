/*
 * Rewrites an outgoing navigation intent so the target opens in choose mode 2 for this
 * conversation, and returns the same intent object.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ConversationSettingsActivity$25 implements IntentRewriter {
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$25(ConversationSettingsActivity conversationSettingsActivity) {
        this.activity = conversationSettingsActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("choose_mode", 2);
        // conversationId is read when the rewrite runs, not when this rewriter is built, so a
        // later change to the field is picked up.
        intent.putExtra("conversation_id", this.activity.conversationId);
        return intent;
    }
}
