/*
 * Adds the captured user id and a friend-request source to a navigation intent. The source is the
 * ordinal of the CONVERSATION constant, so reordering that enum changes the number written under
 * "fr_source".
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$1 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final long userId;

    /**
     * Keeps the user id given at construction; each later rewrite writes that same value under
     * "user_id".
     */
    ContactInterfaceImpl$1(ContactInterfaceImpl impl, long userId) {
        this.impl = impl;
        this.userId = userId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("user_id", this.userId);
        intent.putExtra("fr_source",
                FriendRequestObject.FriendRequestSource.CONVERSATION.ordinal());
        return intent;
    }
}
