/*
 * Writes the conversation id under "conversation_id" and nothing else. The conversation selection
 * rewriter writes the same key after its bundle merge.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$7 implements IntentRewriter {
    final String conversationId;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$7(ContactInterfaceImpl impl,
            String conversationId) {
        this.impl = impl;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("conversation_id", this.conversationId);
        return intent;
    }
}
