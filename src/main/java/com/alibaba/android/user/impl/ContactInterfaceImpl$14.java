/*
 * Merges an optional bundle into the navigation intent and returns that same intent. A null bundle
 * is skipped, and on a key clash the bundle's value replaces the existing extra.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$14 implements IntentRewriter {
    final Bundle extras;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$14(ContactInterfaceImpl impl,
            Bundle extras) {
        this.impl = impl;
        this.extras = extras;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        return intent;
    }
}
