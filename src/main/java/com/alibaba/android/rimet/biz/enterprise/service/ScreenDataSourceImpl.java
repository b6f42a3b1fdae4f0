/*
 * Serializes the splash data to JSON under operation_screen_data in the "rimet" preferences; a
 * null argument removes the key, since putString with null acts as remove.
 */
package com.alibaba.android.rimet.biz.enterprise.service;

import com.alibaba.android.dingtalk.ads.base.models.AdsSplashStyleObject;
import com.google.gson.Gson;

import unnamed.AppContext;

/** Keeps the operation (splash) screen that the next start shows. */
public final class ScreenDataSourceImpl {
    private ScreenDataSourceImpl() {
    }

    public static void saveOperationScreenData(AdsSplashStyleObject data) {
        AppContext.getInstance().getContext().getSharedPreferences("rimet", 0).edit()
                .putString("operation_screen_data", data == null ? null : new Gson().toJson(data)).apply();
    }
}
