/*
 * Writes a node name under "bread_node_name" and the org id under "display_enterprise_oid". The
 * constructor takes the name first and the id second, the reverse of the field order.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$27 implements IntentRewriter {
    final long orgId;
    final ContactInterfaceImpl impl;
    final String nodeName;

    ContactInterfaceImpl$27(ContactInterfaceImpl impl,
            String nodeName, long orgId) {
        this.impl = impl;
        this.nodeName = nodeName;
        this.orgId = orgId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("bread_node_name", this.nodeName);
        intent.putExtra("display_enterprise_oid", this.orgId);
        return intent;
    }
}
