/*
 * Turns on add-contact mode by setting "intent_key_is_add_contact_mode" to true. The rewriter
 * captures no values, so every intent it rewrites gets the same single extra.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$46 implements IntentRewriter {
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$46(ContactInterfaceImpl impl) {
        this.impl = impl;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("intent_key_is_add_contact_mode", true);
        return intent;
    }
}
