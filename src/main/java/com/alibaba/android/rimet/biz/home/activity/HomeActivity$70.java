/*
 * Callback with the mine tab info that sets the badge on the tab at index 4. The badge's last
 * value is 1 when the info asks for both a red dot and a new tip, or when this user's
 * recommend-first-show flag is set and recommend info is enabled. In that case the inputs are
 * logged first; otherwise the value is 0.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.AccountManager;
import unnamed.Callback;
import unnamed.Logger;
import unnamed.MineTabInfo;
import unnamed.PreferenceUtils;
import unnamed.StringUtils;

final class HomeActivity$70 implements Callback<MineTabInfo> {
    final HomeActivity activity;

    HomeActivity$70(HomeActivity homeActivity) {
        this.activity = homeActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onResult(MineTabInfo tabInfo) {
        // The preference key ends with the current uid, so each account has its own flag; for uid
        // 123 the key is the prefix followed by 123.
        boolean isRecommendNeedShow = PreferenceUtils.getBoolean(StringUtils.concat(new String[]{"pref_key_recommend_info_first_show_", String.valueOf(AccountManager.getInstance().getUid())}), false)
                && ContactInterface.getInterfaceImpl().isRecommendInfoEnabled();
        if ((tabInfo != null && tabInfo.showRedDot && tabInfo.showNewTip) || isRecommendNeedShow) {
            DDStringBuilder ddStringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            if (tabInfo != null) {
                // A null tabInfo logs only the recommend value, such as true. Otherwise red dot,
                // new tip and recommend are joined by commas, such as true,true,false.
                ddStringBuilder.append(String.valueOf(tabInfo.showRedDot)).append(",");
                ddStringBuilder.append(String.valueOf(tabInfo.showNewTip)).append(",");
            }
            ddStringBuilder.append(String.valueOf(isRecommendNeedShow));
            Logger.log("general", "MineTab", ddStringBuilder.toString());
            this.activity.tabBar.getTab(4).updateBadge(5, 0, 1);
            return;
        }
        this.activity.tabBar.getTab(4).updateBadge(5, 0, 0);
    }
}
