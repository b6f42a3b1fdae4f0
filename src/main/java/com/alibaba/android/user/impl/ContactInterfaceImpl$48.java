/*
 * Prepares an intent for the external-contact fragment of an org. It writes the org id and the
 * fragment key, and uses one localized header string as both the title and the breadcrumb name.
 * The string is resolved from the captured activity at rewrite time, so it follows that activity's
 * resources, and the activity stays referenced for as long as the rewriter does.
 */
package com.alibaba.android.user.impl;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

import unnamed.UserRes;

final class ContactInterfaceImpl$48 implements IntentRewriter {
    final long orgId;
    final ContactInterfaceImpl impl;
    final Activity activity;

    ContactInterfaceImpl$48(ContactInterfaceImpl impl,
            long orgId, Activity activity) {
        this.impl = impl;
        this.orgId = orgId;
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("display_enterprise_oid", this.orgId);
        intent.putExtra("fragment_key", "ExternalContactFragment");
        intent.putExtra("title",
                this.activity.getString(UserRes.string.dt_user_external_header_title));
        intent.putExtra("bread_node_name", this.activity.getString(
                UserRes.string.dt_user_external_header_title));
        return intent;
    }
}
