/*
 * Receives home-screen broadcasts for the owning activity and turns each action into one step: a
 * tab click switches the activity's view pager, the jump action opens a URL through the activity,
 * and a settings red-dot update refreshes the home banner ad position. The view-switch action is
 * matched and then ignored.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;

import unnamed.AdsPosition;

final class HomeActivity$49 extends BroadcastReceiver {
    final HomeActivity activity;

    HomeActivity$49(HomeActivity homeActivity) {
        this.activity = homeActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.workapp.HOMETAB_CLICKED".equals(intent.getAction())) {
            // If the extra is missing, the default id is used. That id is not the one checked
            // below, so it selects page 0.
            int tabId = intent.getIntExtra("tabID", 2131493041);
            if (2131493042 == tabId) {
                this.activity.viewPager.setCurrentItem(1);
                return;
            } else {
                this.activity.viewPager.setCurrentItem(0);
                return;
            }
        }
        if ("com.workapp.show.jump_xpn_url".equals(intent.getAction())) {
            this.activity.openXpnUrl();
        } else if (!"ding_view_switch_action".equals(intent.getAction())) {
            if ("com.workapp.SETTINGS_RED_DOT_UPDATE".equals(intent.getAction())) {
                AdsInterface.getInterfaceImpl().update(AdsPosition.HOME_BANNER);
            }
        }
    }
}
