/*
 * Whenever a broadcast it is registered for arrives, reloads the activity's currentUid from
 * AccountManager. The intent's action and extras are never read, so only the filter used at
 * registration decides when this runs.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.Disappear;

import unnamed.AccountManager;

final class HomeActivity$4 extends BroadcastReceiver {
    final HomeActivity activity;

    HomeActivity$4(HomeActivity homeActivity) {
        this.activity = homeActivity;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.currentUid = AccountManager.getInstance().getCurrentUid();
    }
}
