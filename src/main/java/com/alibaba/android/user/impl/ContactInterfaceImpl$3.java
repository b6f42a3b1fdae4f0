/*
 * Builds an intent for a conversation-scoped selection. It merges the caller's bundle first, then
 * writes the conversation id, the filter-myself flag, the choose mode, the count limit and the
 * count-limit tips.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$3 implements IntentRewriter {
    final boolean filterMyself;
    final int countLimitTips;
    final int countLimit;
    final Bundle extras;
    final int chooseMode;
    final String conversationId;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$3(ContactInterfaceImpl impl,
            Bundle extras, String conversationId, boolean filterMyself, int chooseMode,
            int countLimit, int countLimitTips) {
        this.impl = impl;
        this.extras = extras;
        this.conversationId = conversationId;
        this.filterMyself = filterMyself;
        this.chooseMode = chooseMode;
        this.countLimit = countLimit;
        this.countLimitTips = countLimitTips;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // Merged first, with no null check, so the five explicit extras that follow overwrite any
        // bundle entry with the same key; reversing the order would let the bundle win.
        intent.putExtras(this.extras);
        intent.putExtra("conversation_id", this.conversationId);
        intent.putExtra("filter_myself", this.filterMyself);
        intent.putExtra("choose_mode", this.chooseMode);
        intent.putExtra("count_limit", this.countLimit);
        intent.putExtra("count_limit_tips", this.countLimitTips);
        return intent;
    }
}
