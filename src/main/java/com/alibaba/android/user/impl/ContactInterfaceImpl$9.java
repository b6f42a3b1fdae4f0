/*
 * Passes the intent through unchanged, adding nothing. The result is exactly the caller's intent
 * object and its existing extras.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$9 implements IntentRewriter {
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$9(ContactInterfaceImpl impl) {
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
