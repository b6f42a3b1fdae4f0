/*
 * Tags a navigation intent with an item type and an item id under "report_item_type" and
 * "report_item_id". Unlike the three-field variant, which also writes "report_item_owner_id", no
 * owner id is set.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$2 implements IntentRewriter {
    final String itemId;
    final ContactInterfaceImpl impl;
    final int itemType;

    ContactInterfaceImpl$2(ContactInterfaceImpl impl,
            int itemType, String itemId) {
        this.impl = impl;
        this.itemType = itemType;
        this.itemId = itemId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("report_item_type", this.itemType);
        intent.putExtra("report_item_id", this.itemId);
        return intent;
    }
}
