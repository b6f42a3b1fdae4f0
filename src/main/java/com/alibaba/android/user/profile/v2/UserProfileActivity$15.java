/*
 * Click listener that opens one fixed help article page through ConfNavigator. The URL is a
 * constant with no per-user or per-org parts, and no extra options are passed.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;

import unnamed.ConfNavigator;

final class UserProfileActivity$15 implements View.OnClickListener {
    final UserProfileActivity this$0;

    UserProfileActivity$15(UserProfileActivity userProfileActivity) {
        this.this$0 = userProfileActivity;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        ConfNavigator.getInstance().openUrl(this.this$0,
                "https://csmobile.pay.example/detailSolution.htm?knowledgeType=1&scene=dd_qyrz&questionId=201602046030",
                null);
    }
}
