/*
 * Copies the caller's bundle into a navigation intent when it is not null. putExtras merges, so
 * bundle keys replace extras of the same name and other extras stay.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$18 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final Bundle extras;

    ContactInterfaceImpl$18(ContactInterfaceImpl impl,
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
