/*
 * Refreshes the badge of tab 2 on the home tab bar once market info arrives. The unread work count
 * is checked first, and the work fragment's conversation items and the market-info settings are
 * the fallback.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.android.oa.fragment.OAFragment;

import unnamed.ConversationManager;
import unnamed.MarketInfo;
import unnamed.PreferenceUtils;
import unnamed.Callback;

final class HomeActivity$2 implements Callback<MarketInfo> {
    final HomeActivity activity;

    HomeActivity$2(HomeActivity homeActivity) {
        this.activity = homeActivity;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onResult(MarketInfo marketInfo) {
        // While the tab bar is null the result is dropped and no badge changes.
        if (this.activity.tabBar != null) {
            // A non-zero workUnreadCount wins and is passed as both count arguments, so for
            // example 5 gives updateBadge(3, 5, 5) and the later checks are skipped.
            if (this.activity.workUnreadCount != 0) {
                this.activity.tabBar.getTab(2).updateBadge(3, this.activity.workUnreadCount, this.activity.workUnreadCount);
                return;
            }
            boolean hasItems;
            // Items are counted for the org of the work fragment, which must be an OAFragment for
            // this cast to succeed.
            if (this.activity.workFragment != null) {
                long orgId = ((OAFragment) this.activity.workFragment).orgId;
                hasItems = ConversationManager.getInstance().countItems(orgId) > 0;
            } else {
                hasItems = false;
            }
            // Market info counts only when the preference pref_key_is_show_market_info is true and
            // marketInfo is non-null, visible and enabled. A null marketInfo just makes this
            // false.
            boolean showMarketInfo = PreferenceUtils.getBoolean("pref_key_is_show_market_info", false)
                    && marketInfo != null && marketInfo.visible && marketInfo.enabled;
            // The last badge argument is 1 when the org has items or market info is shown, and 0
            // when neither holds.
            if (!hasItems && !showMarketInfo) {
                this.activity.tabBar.getTab(2).updateBadge(3, 0, 0);
            } else {
                this.activity.tabBar.getTab(2).updateBadge(3, 0, 1);
            }
        }
    }
}
