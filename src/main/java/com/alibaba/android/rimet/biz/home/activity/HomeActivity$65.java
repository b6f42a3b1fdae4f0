/*
 * Callback for the splash-screen ad. Each result is passed directly to the screen data source,
 * which saves it as operation screen data.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.ads.base.models.AdsSplashStyleObject;
import com.alibaba.android.rimet.biz.enterprise.service.ScreenDataSourceImpl;

import unnamed.Callback;

final class HomeActivity$65 implements Callback<AdsSplashStyleObject> {
    final HomeActivity activity;

    HomeActivity$65(HomeActivity homeActivity) {
        this.activity = homeActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onResult(AdsSplashStyleObject result) {
        // No null check is made here, so a missing result is passed on as is.
        ScreenDataSourceImpl.saveOperationScreenData(result);
    }
}
