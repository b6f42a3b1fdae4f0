/*
 * Puts the captured org id on a navigation intent under "display_enterprise_oid" and returns the
 * same intent. The id is written even when it is 0.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$20 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final long orgId;

    ContactInterfaceImpl$20(ContactInterfaceImpl impl,
            long orgId) {
        this.impl = impl;
        this.orgId = orgId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("display_enterprise_oid", this.orgId);
        return intent;
    }
}
