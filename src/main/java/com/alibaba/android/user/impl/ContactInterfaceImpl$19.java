/*
 * Fills a navigation intent with a fixed set of extras: the org id under "display_enterprise_oid",
 * a title, the choose mode, the count limit, and three uid arrays. Each value is written
 * unconditionally, so a null title or array is stored as a null extra rather than skipped.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$19 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final long orgId;
    final String title;
    final int chooseMode;
    final int countLimit;
    final long[] uidList;
    final long[] selectedUids;
    final long[] disabledUids;

    /**
     * The three long[] arguments share a type, so passing them in the wrong order compiles and
     * puts each array under another's key.
     */
    ContactInterfaceImpl$19(ContactInterfaceImpl impl,
            long orgId, String title, int chooseMode, int countLimit,
            long[] uidList, long[] selectedUids, long[] disabledUids) {
        this.impl = impl;
        this.orgId = orgId;
        this.title = title;
        this.chooseMode = chooseMode;
        this.countLimit = countLimit;
        this.uidList = uidList;
        this.selectedUids = selectedUids;
        this.disabledUids = disabledUids;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("display_enterprise_oid", this.orgId);
        intent.putExtra("title", this.title);
        intent.putExtra("choose_mode", this.chooseMode);
        intent.putExtra("count_limit", this.countLimit);
        // Each array is stored under its own key, so the uid list, selected uids and disabled uids
        // stay separate even if they share ids.
        intent.putExtra("uid_list", this.uidList);
        intent.putExtra("KEY_SELECTED_UIDS", this.selectedUids);
        intent.putExtra("KEY_DISABLED_UIDS", this.disabledUids);
        return intent;
    }
}
