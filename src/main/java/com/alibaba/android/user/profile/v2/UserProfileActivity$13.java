/*
 * Click listener that opens one fixed web page through ConfNavigator, with the activity as
 * context.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;

import unnamed.ConfNavigator;

/**
 * Keeps only the activity, which is both the context and the caller passed to openUrl.
 */
final class UserProfileActivity$13 implements View.OnClickListener {
    final UserProfileActivity this$0;

    UserProfileActivity$13(UserProfileActivity userProfileActivity) {
        this.this$0 = userProfileActivity;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        ConfNavigator.getInstance().openUrl(this.this$0, "https://h5.workapp.example/base/vip.html", null);
    }
}
