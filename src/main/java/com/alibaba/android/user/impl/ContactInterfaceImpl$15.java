/*
 * Adds the caller's bundle to a navigation intent only when it is not null. Merged entries replace
 * same-named extras already present, and entries already present under other keys are kept.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$15 implements IntentRewriter {
    final Bundle extras;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$15(ContactInterfaceImpl impl,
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
