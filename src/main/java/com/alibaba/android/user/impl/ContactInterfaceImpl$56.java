/*
 * Merges the caller's bundle into a navigation intent only when it is not null. Bundle keys
 * replace same-named extras, other extras are kept, and the intent itself is returned.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$56 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final Bundle extras;

    ContactInterfaceImpl$56(ContactInterfaceImpl impl,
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
