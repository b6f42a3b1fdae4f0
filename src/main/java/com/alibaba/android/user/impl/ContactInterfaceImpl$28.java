/*
 * Writes the org id under "display_enterprise_oid", as the other single-org rewriter with this key
 * does. The rewriter that writes "org_id" uses a different key, so the two are not
 * interchangeable.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$28 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final long orgId;

    ContactInterfaceImpl$28(ContactInterfaceImpl impl,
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
