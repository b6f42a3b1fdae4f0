/*
 * Sets one boolean extra, "should_show_category_search", from the captured flag. The rewriter that
 * also adds choose mode and action writes the same key, so both paths feed one setting.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$25 implements IntentRewriter {
    final boolean showCategorySearch;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$25(ContactInterfaceImpl impl,
            boolean showCategorySearch) {
        this.impl = impl;
        this.showCategorySearch = showCategorySearch;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("should_show_category_search", this.showCategorySearch);
        return intent;
    }
}
