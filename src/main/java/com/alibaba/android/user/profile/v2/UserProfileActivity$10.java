/*
 * Click listener that opens a fixed web page through ConfNavigator, with the activity as the
 * launching context.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;

import unnamed.ConfNavigator;

/**
 * Holds only the activity reference, which serves as the context when the page is opened.
 */
final class UserProfileActivity$10 implements View.OnClickListener {
    final UserProfileActivity this$0;

    UserProfileActivity$10(UserProfileActivity userProfileActivity) {
        this.this$0 = userProfileActivity;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        ConfNavigator.getInstance().openUrl(this.this$0, "https://tms.workapp.example/markets/workapp/eliteMedalPage", null);
    }
}
