/*
 * Merges the caller's bundle into a navigation intent without a null check and returns the same
 * intent. A bundle entry replaces any existing extra with the same key.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$6 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final Bundle extras;

    ContactInterfaceImpl$6(ContactInterfaceImpl impl,
            Bundle extras) {
        this.impl = impl;
        this.extras = extras;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtras(this.extras);
        return intent;
    }
}
