/*
 * Writes the org id, user id, staff id and a source code into a navigation intent. Unlike the
 * conversation rewriters, which write a fixed enum ordinal under "fr_source", this one writes
 * whatever int the caller passes. The constructor takes the org id before the user id, and both
 * are long, so swapped arguments compile.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$36 implements IntentRewriter {
    final String staffId;
    final long userId;
    final long orgId;
    final int source;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$36(ContactInterfaceImpl impl,
            long orgId, long userId, String staffId, int source) {
        this.impl = impl;
        this.orgId = orgId;
        this.userId = userId;
        this.staffId = staffId;
        this.source = source;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("org_id", this.orgId);
        intent.putExtra("user_id", this.userId);
        intent.putExtra("staff_id", this.staffId);
        intent.putExtra("fr_source", this.source);
        return intent;
    }
}
