/*
 * Returns the given intent unchanged and adds no extras. HomeActivity$43$1 passes this rewriter to
 * Navigator.to, and its task field is not read here.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class HomeActivity$43$1$1 implements IntentRewriter {
    final HomeActivity$43$1 task;

    HomeActivity$43$1$1(HomeActivity$43$1 homeActivity$43$1) {
        this.task = homeActivity$43$1;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        return intent;
    }
}
