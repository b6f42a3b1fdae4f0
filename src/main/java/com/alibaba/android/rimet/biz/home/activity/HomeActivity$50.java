/*
 * On every broadcast it receives, refreshes the micro-app manager and then redraws the activity's
 * list if its adapter exists.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.Disappear;

import unnamed.MicroAppManager;

final class HomeActivity$50 extends BroadcastReceiver {
    final HomeActivity activity;

    HomeActivity$50(HomeActivity homeActivity) {
        this.activity = homeActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MicroAppManager.getInstance().refresh();
        // The adapter may not have been created yet, in which case only the manager refresh
        // happens.
        if (this.activity.listAdapter != null) {
            this.activity.listAdapter.notifyDataSetChanged();
        }
    }
}
