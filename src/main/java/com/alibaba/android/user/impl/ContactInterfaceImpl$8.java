/*
 * Returns the intent it receives untouched, with no extras or flags added, so the navigation goes
 * ahead with whatever the caller already set.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$8 implements IntentRewriter {
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$8(ContactInterfaceImpl impl) {
        this.impl = impl;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        return intent;
    }
}
