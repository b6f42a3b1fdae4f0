/*
 * Reacts to the micro-app unread-change broadcast by storing the new unread count, showing it on
 * an action bar button and refreshing the main ad position. It also rebuilds the home list when
 * that tab is current.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;

import unnamed.AdsPosition;
import unnamed.MicroAppManager;

final class HomeActivity$56 extends BroadcastReceiver {
    final HomeActivity activity;

    HomeActivity$56(HomeActivity homeActivity) {
        this.activity = homeActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or any other action does nothing.
        if (intent != null) {
            if ("action_microapp_unread_change".equals(intent.getAction())) {
                this.activity.microAppUnread = MicroAppManager.getInstance().getUnreadCount();
                ((HomeActionBarButton) this.activity.findViewById(2131493740)).setRedCount(this.activity.microAppUnread);
                AdsInterface.getInterfaceImpl().update(AdsPosition.HOME_MAIN);
                // Only when currentTab is 2 is the list rebuilt and its adapter, if present,
                // redrawn.
                if (this.activity.currentTab == 2) {
                    this.activity.refreshHomeList();
                    if (this.activity.homeListAdapter != null) {
                        this.activity.homeListAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
