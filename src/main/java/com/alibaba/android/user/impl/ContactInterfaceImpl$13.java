/*
 * Copies the caller's bundle into a navigation intent when one was given, and a null bundle leaves
 * the intent unchanged. putExtras merges, so a bundle key overwrites any extra of the same name
 * already on the intent.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$13 implements IntentRewriter {
    final Bundle extras;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$13(ContactInterfaceImpl impl,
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
