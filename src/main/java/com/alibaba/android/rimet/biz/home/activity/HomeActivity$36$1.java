/*
 * Rewrites the navigation intent by adding two extras: conversation_id, taken from the
 * HomeActivity$36 callback, and conversation, the Conversation that was fetched. It returns the
 * same intent object.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.im.Conversation;

final class HomeActivity$36$1 implements IntentRewriter {
    /**
     * The callback is kept only so its conversationId can be read when the intent is rewritten.
     */
    final HomeActivity$36 callback;
    final Conversation conversation;

    HomeActivity$36$1(HomeActivity$36 homeActivity$36, Conversation conversation) {
        this.callback = homeActivity$36;
        this.conversation = conversation;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation_id", this.callback.conversationId);
        intent.putExtra("conversation", this.conversation);
        return intent;
    }
}
