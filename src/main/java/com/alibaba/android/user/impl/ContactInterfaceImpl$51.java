/*
 * Writes the captured corp id string under "corp_id" and returns the intent. A null or empty id is
 * stored as given.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$51 implements IntentRewriter {
    final String corpId;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$51(ContactInterfaceImpl impl,
            String corpId) {
        this.impl = impl;
        this.corpId = corpId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("corp_id", this.corpId);
        return intent;
    }
}
