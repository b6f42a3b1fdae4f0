/*
 * Merges an optional caller bundle and then forces five fixed extras: an editor-model flag, a
 * finish flag, a fragment key, a customer flag and a from-manage-org flag. The fixed extras are
 * written after the bundle, so they override bundle entries with the same keys; only bundle keys
 * outside these five survive as given.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$39 implements IntentRewriter {
    final Bundle extras;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$39(ContactInterfaceImpl impl,
            Bundle extras) {
        this.impl = impl;
        this.extras = extras;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        intent.putExtra("org_contact_editor_model", true);
        intent.putExtra("org_contact_editor_show_finish", false);
        intent.putExtra("fragment_key", "OrgContactFragment");
        intent.putExtra("show_crm_customer", false);
        intent.putExtra("KEY_IS_FROM_MANAGE_ORG_ACTIVITY", true);
        return intent;
    }
}
