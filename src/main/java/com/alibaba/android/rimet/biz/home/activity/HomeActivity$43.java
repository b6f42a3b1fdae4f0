/*
 * Handles the business-number info and decides whether to open the guide page. Three conditions
 * must all hold: the info is valid, the pref_key_show_biz_call_anim_overlay flag is still set, and
 * the device runs Android 4.4 (KitKat) or newer. When they do, HomeActivity$43$1 is posted to the
 * main thread after 500 ms, and every other outcome, errors included, is only logged.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.os.Build;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.MainThreadHandler;
import unnamed.PreferenceUtils;
import unnamed.StringUtils;

final class HomeActivity$43 implements DataCallback<TelBizNumInfo> {
    final HomeActivity activity;

    HomeActivity$43(HomeActivity homeActivity) {
        this.activity = homeActivity;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(TelBizNumInfo telBizNumInfo) {
        // A null info and one whose mBeValid is false are handled the same way.
        if (telBizNumInfo == null || !telBizNumInfo.mBeValid) {
            Logger.info("tele_conf", HomeActivity.TAG, "bizcall not open");
            return;
        }
        // The checks run in order, so only the first failing reason is logged.
        if (!PreferenceUtils.getBoolean("pref_key_show_biz_call_anim_overlay")) {
            Logger.info("tele_conf", HomeActivity.TAG, "not first time");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Logger.info("tele_conf", HomeActivity.TAG, "os version < 4.4");
        } else {
            // The task is posted through the main-thread handler, so its navigation runs on the UI
            // thread about 500 ms later.
            MainThreadHandler.getInstance().postDelayed(new HomeActivity$43$1(this), 500L);
        }
    }

    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onException(String code, String reason) {
        // The error code and the reason are joined by StringUtils.join into a single log message.
        Logger.info("tele_conf", HomeActivity.TAG, StringUtils.join(new String[]{code, reason}));
    }
}
