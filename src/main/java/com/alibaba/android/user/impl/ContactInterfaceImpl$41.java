/*
 * Writes the org id under "org_id" and a manage flag under "intent_key_can_manage". The flag is
 * passed through as given, with no permission check of its own here.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$41 implements IntentRewriter {
    final long orgId;
    final boolean canManage;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$41(ContactInterfaceImpl impl,
            long orgId, boolean canManage) {
        this.impl = impl;
        this.orgId = orgId;
        this.canManage = canManage;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("org_id", this.orgId);
        intent.putExtra("intent_key_can_manage", this.canManage);
        return intent;
    }
}
