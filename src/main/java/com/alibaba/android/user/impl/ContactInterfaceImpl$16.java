/*
 * Merges the caller's optional bundle into a navigation intent; null means no change. Bundle
 * entries overwrite existing extras with the same key, and the same intent object is returned.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$16 implements IntentRewriter {
    final Bundle extras;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$16(ContactInterfaceImpl impl,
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
