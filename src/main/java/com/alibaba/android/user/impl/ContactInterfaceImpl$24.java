/*
 * Places the captured password string into a navigation intent under "validate_pwd" and returns
 * the same intent. A null password is stored as a null extra.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$24 implements IntentRewriter {
    final String password;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$24(ContactInterfaceImpl impl,
            String password) {
        this.impl = impl;
        this.password = password;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("validate_pwd", this.password);
        return intent;
    }
}
