/*
 * Hands every received broadcast intent unchanged to the activity's openTab, so any extras that
 * method reads come straight from the sender.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.Disappear;

final class HomeActivity$58 extends BroadcastReceiver {
    final HomeActivity activity;

    HomeActivity$58(HomeActivity homeActivity) {
        this.activity = homeActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.openTab(intent);
    }
}
