/*
 * Tags an intent with an item type, item id and owner id under the report_item keys. The
 * constructor order is type, id, owner. The id and the owner are both strings, so swapping them
 * compiles and sends each value under the other's key.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$58 implements IntentRewriter {
    final String itemId;
    final String ownerId;
    final int itemType;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$58(ContactInterfaceImpl impl,
            int itemType, String itemId, String ownerId) {
        this.impl = impl;
        this.itemType = itemType;
        this.itemId = itemId;
        this.ownerId = ownerId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("report_item_type", this.itemType);
        intent.putExtra("report_item_id", this.itemId);
        intent.putExtra("report_item_owner_id", this.ownerId);
        return intent;
    }
}
