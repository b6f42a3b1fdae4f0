package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.Disappear;

final class HomeActivity$58 extends BroadcastReceiver {
    final HomeActivity this$0;

    HomeActivity$58(HomeActivity this$0) {
        this.this$0 = this$0;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Forwards every received intent, without filtering, to the activity's handler.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        this.this$0.openTab(intent);
    }
}
