/*
 * Presets two extras, search off and a fixed fragment key, and then merges the caller's bundle.
 * Because the bundle is merged last, a bundle holding "intent_key_is_need_search" or
 * "fragment_key" overrides these presets.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$17 implements IntentRewriter {
    final Bundle extras;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$17(ContactInterfaceImpl impl,
            Bundle extras) {
        this.impl = impl;
        this.extras = extras;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("intent_key_is_need_search", false);
        intent.putExtra("fragment_key", "CrmCustomerFollower");
        // A null bundle leaves only the two presets.
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        return intent;
    }
}
