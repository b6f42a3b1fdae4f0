/*
 * Writes the captured org id under "org_id" and returns the same intent. A zero id is written like
 * any other value.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$50 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final long orgId;

    ContactInterfaceImpl$50(ContactInterfaceImpl impl,
            long orgId) {
        this.impl = impl;
        this.orgId = orgId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("org_id", this.orgId);
        return intent;
    }
}
