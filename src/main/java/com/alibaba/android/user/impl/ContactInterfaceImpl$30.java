/*
 * Puts the uid of the captured profile on a navigation intent under "user_id". The profile is read
 * only when the intent is rewritten, so a null profile throws at that point rather than at
 * construction.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$30 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final UserProfileObject profile;

    ContactInterfaceImpl$30(ContactInterfaceImpl impl,
            UserProfileObject profile) {
        this.impl = impl;
        this.profile = profile;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("user_id", this.profile.uid);
        return intent;
    }
}
