package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;

import unnamed.ToastUtils;

final class HomeActivity$23 implements Callback<String> {
    final HomeActivity activity;

    HomeActivity$23(HomeActivity homeActivity) {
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
        // Dropped once the activity is no longer valid. Otherwise fetchedText is stored before
        // showFetchedTexts is called.
        if (ToastUtils.isActivityValid(this.activity)) {
            this.activity.fetchedText = text;
            this.activity.showFetchedTexts();
        }
    }

    @Override
    public final void onException(String str, String str2) {
    }
}
