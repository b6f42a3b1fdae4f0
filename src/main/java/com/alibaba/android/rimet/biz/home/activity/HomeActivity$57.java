/*
 * Asks the activity to recompute its badges whenever this receiver gets a broadcast; the intent
 * and its contents are never read.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.Disappear;

final class HomeActivity$57 extends BroadcastReceiver {
    final HomeActivity activity;

    HomeActivity$57(HomeActivity homeActivity) {
        this.activity = homeActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.refreshBadges();
    }
}
