/*
 * Its one effect, on a successful result, is to set the boolean preference
 * pref_key_authorize_by_autologin to true. Progress and errors are ignored, so after a failure the
 * preference keeps whatever value it had before.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;

import unnamed.DataCallback;
import unnamed.PreferenceUtils;

final class HomeActivity$12 implements DataCallback<Void> {
    final HomeActivity activity;

    HomeActivity$12(HomeActivity homeActivity) {
        this.activity = homeActivity;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void obj) {
        PreferenceUtils.putBoolean("pref_key_authorize_by_autologin", true);
    }

    @Override
    public final void onProgress(Object obj, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
    }
}
