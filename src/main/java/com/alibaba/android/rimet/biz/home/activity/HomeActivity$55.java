/*
 * On a broadcast, reloads the current user into the activity and refreshes the home screen. That
 * covers user state, tab badges, the main ad position, the layout and the org apps.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;

import unnamed.AccountManager;
import unnamed.AdsPosition;

final class HomeActivity$55 extends BroadcastReceiver {
    final HomeActivity this$0;

    HomeActivity$55(HomeActivity this$0) {
        this.this$0 = this$0;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.this$0.currentUser = AccountManager.getInstance().getCurrentUser();
        this.this$0.refreshUserState();
        // The tab bar may not exist yet, in which case the badge updates are skipped. Only tabs 0,
        // 1 and 3 are updated, and tab 3 always gets 0 as its middle value.
        if (this.this$0.tabBar != null) {
            this.this$0.tabBar.getTab(0).updateBadge(1, this.this$0.firstTabLabel, this.this$0.firstTabLabel);
            this.this$0.tabBar.getTab(1).updateBadge(2, this.this$0.secondTabLabel, this.this$0.secondTabLabel);
            this.this$0.tabBar.getTab(3).updateBadge(4, 0, this.this$0.thirdTabLabel);
        }
        // This runs even without a tab bar.
        AdsInterface.getInterfaceImpl().update(AdsPosition.HOME_MAIN);
        this.this$0.refreshLayout();
        this.this$0.setOrgApps(null);
    }
}
