/*
 * Marks a navigation intent as a friend request from a conversation by writing the profile's uid,
 * the CONVERSATION source ordinal and a source title. It uses the same first two keys as the
 * uid-only conversation rewriter and adds "fr_source_title".
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$45 implements IntentRewriter {
    final String sourceTitle;
    final UserProfileObject profile;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$45(ContactInterfaceImpl impl,
            UserProfileObject profile, String sourceTitle) {
        this.impl = impl;
        this.profile = profile;
        this.sourceTitle = sourceTitle;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // The profile is read here, so a null profile throws when the intent is rewritten, not
        // when the rewriter is built.
        intent.putExtra("user_id", this.profile.uid);
        intent.putExtra("fr_source",
                FriendRequestObject.FriendRequestSource.CONVERSATION.ordinal());
        intent.putExtra("fr_source_title", this.sourceTitle);
        return intent;
    }
}
