/*
 * Writes a user id, mobile, name and a from-name-card flag into a navigation intent. The id,
 * mobile and name keys match those of the mobile-and-name rewriter and the conversation
 * friend-request rewriters, so the same keys can be read whichever rewriter filled them.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$21 implements IntentRewriter {
    final String userName;
    final ContactInterfaceImpl impl;
    final String mobile;
    final long userId;
    final boolean fromNameCard;

    ContactInterfaceImpl$21(ContactInterfaceImpl impl,
            long userId, String mobile, String userName, boolean fromNameCard) {
        this.impl = impl;
        this.userId = userId;
        this.mobile = mobile;
        this.userName = userName;
        this.fromNameCard = fromNameCard;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("user_id", this.userId);
        intent.putExtra("user_mobile", this.mobile);
        intent.putExtra("user_name", this.userName);
        // The flag is always written, so false is stored explicitly rather than left absent.
        intent.putExtra("from_name_card", this.fromNameCard);
        return intent;
    }
}
