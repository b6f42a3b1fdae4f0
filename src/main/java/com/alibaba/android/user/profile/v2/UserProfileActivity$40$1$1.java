/*
 * Intent rewriter for opening a chat from a profile. It marks the target as the chat page, adds
 * the conversation and its id, and tags the source as profile. It also sets
 * FLAG_ACTIVITY_CLEAR_TOP, so if the target activity is already in the task, the activities above
 * it are finished.
 */
package com.alibaba.android.user.profile.v2;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;

final class UserProfileActivity$40$1$1 implements IntentRewriter {
    final UserProfileActivity$40$1 outer;
    final Conversation val$conversation;

    UserProfileActivity$40$1$1(UserProfileActivity$40$1 outer, Conversation conversation) {
        this.outer = outer;
        this.val$conversation = conversation;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("to_page", "to_chat");
        intent.putExtra("conversation_id", this.val$conversation.conversationId());
        intent.putExtra("conversation", this.val$conversation);
        intent.putExtra("im_navigator_from", "profile");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }
}
