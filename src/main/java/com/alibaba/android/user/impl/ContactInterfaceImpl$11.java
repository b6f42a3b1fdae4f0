/*
 * Writes the captured mobile number and user name into a navigation intent under "user_mobile" and
 * "user_name". It returns the same intent it received, so the changes land on the caller's object.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$11 implements IntentRewriter {
    final String mobile;
    final String userName;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$11(ContactInterfaceImpl impl,
            String mobile, String userName) {
        this.impl = impl;
        this.mobile = mobile;
        this.userName = userName;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // Any extras already on the intent under these keys are overwritten.
        intent.putExtra("user_mobile", this.mobile);
        intent.putExtra("user_name", this.userName);
        return intent;
    }
}
