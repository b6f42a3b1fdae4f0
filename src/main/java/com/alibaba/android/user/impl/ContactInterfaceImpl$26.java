/*
 * Configures a navigation intent with the category-search flag, choose mode, choose action and an
 * activity identifier. The constructor order (flag, mode, action, identifier) differs from the
 * field order. The mode and action are both int, so swapping them compiles and puts each value
 * under the other's key.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$26 implements IntentRewriter {
    final boolean showCategorySearch;
    final ContactInterfaceImpl impl;
    final int chooseAction;
    final String activityIdentify;
    final int chooseMode;

    ContactInterfaceImpl$26(ContactInterfaceImpl impl,
            boolean showCategorySearch, int chooseMode, int chooseAction, String activityIdentify) {
        this.impl = impl;
        this.showCategorySearch = showCategorySearch;
        this.chooseMode = chooseMode;
        this.chooseAction = chooseAction;
        this.activityIdentify = activityIdentify;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("should_show_category_search", this.showCategorySearch);
        intent.putExtra("choose_mode", this.chooseMode);
        intent.putExtra("choose_people_action", this.chooseAction);
        // A null identifier is still written, unlike the add-staff rewriter, which skips an empty
        // one.
        intent.putExtra("activity_identify", this.activityIdentify);
        return intent;
    }
}
