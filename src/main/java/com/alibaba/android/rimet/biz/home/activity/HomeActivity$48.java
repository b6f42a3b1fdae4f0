/*
 * Wraps another guide-checker listener. When the check result is true it first shows a guide
 * dialog built from three string resources and a fixed web address, and then it forwards the same
 * result to the wrapped listener.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;

import unnamed.GuideChecker;

final class HomeActivity$48 implements GuideChecker.Listener {
    final HomeActivity activity;
    /**
     * The constructor does not check this for null.
     */
    final GuideChecker.Listener listener;

    HomeActivity$48(HomeActivity homeActivity, GuideChecker.Listener listener) {
        this.activity = homeActivity;
        this.listener = listener;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            this.activity.showGuideDialog(this.activity.getString(2131693314), this.activity.getString(2131693312), this.activity.getString(2131693313), "https://csmobile.service.example/detailSolution.htm?knowledgeType=1&scene=dd_gdwt&questionId=201602055977");
        }
        // The wrapped listener is called for both true and false, so it must not be null.
        this.listener.onResult(result);
    }
}
