/*
 * Runs as the task that HomeActivity$43 posts. It navigates from that callback's activity to a
 * fixed guide page, reports the navigation as a click with a null page name, and then clears the
 * pref_key_show_biz_call_anim_overlay flag.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.PreferenceUtils;
import unnamed.ReportManager;

final class HomeActivity$43$1 implements Runnable {
    final HomeActivity$43 callback;

    HomeActivity$43$1(HomeActivity$43 homeActivity$43) {
        this.callback = homeActivity$43;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(this.callback.activity).to("https://qr.app.example/guide/bizcall_anim", new HomeActivity$43$1$1(this));
        ReportManager.getInstance().ctrlClicked(null, "phone_servicephone_animation_click", null);
        // Setting the flag to false makes later HomeActivity$43 results log "not first time" and
        // skip posting this task.
        PreferenceUtils.putBoolean("pref_key_show_biz_call_anim_overlay", false);
    }
}
