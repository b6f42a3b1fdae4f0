/*
 * Prepares a navigation intent that starts the target in a fresh task, with the old task cleared,
 * and then merges the caller's bundle.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$23 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final Bundle extras;

    ContactInterfaceImpl$23(ContactInterfaceImpl impl,
            Bundle extras) {
        this.impl = impl;
        this.extras = extras;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // setFlags replaces existing flags; the task is cleared before the target starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // setFlags does not touch extras, so the flags and the merged bundle do not interfere; the
        // bundle is passed to putExtras unchecked.
        intent.putExtras(this.extras);
        return intent;
    }
}
