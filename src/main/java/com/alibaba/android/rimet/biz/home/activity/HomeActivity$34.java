package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

import unnamed.ToastUtils;

final class HomeActivity$34 implements Callback<String> {
    final HomeActivity activity;

    HomeActivity$34(HomeActivity homeActivity) {
        this.activity = homeActivity;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onProgress(String obj, int n) {
    }

    @Override
    public final void onSuccess(String text) {
        // Dropped once the activity is invalid. Otherwise fetchedExtraText is stored, then the
        // same showFetchedTexts call that HomeActivity$23 makes after storing fetchedText.
        if (ToastUtils.isActivityValid(this.activity)) {
            this.activity.fetchedExtraText = text;
            this.activity.showFetchedTexts();
        }
    }

    @Override
    public final void onException(String str, String str2) {
    }
}
