/*
 * Receives the home dialog ad and prepares the activity's AdsDialog for it. Each call logs on a
 * new ads trace, and a null ad stops there. A dialog is built only when none exists or the current
 * one is hidden. It is filled from the ad fields, given yes and no listeners that share the trace,
 * and shown 800 ms later by a main-thread task that rechecks the field.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsDialog;
import com.alibaba.doraemon.trace.Trace;

import unnamed.Callback;
import unnamed.Logger;
import unnamed.MainThreadHandler;

final class HomeActivity$54 implements Callback<AdsAlertStyleObject> {
    final HomeActivity homeActivity;

    HomeActivity$54(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onResult(AdsAlertStyleObject object) {
        Trace trace = Logger.createTrace("ads", HomeActivity.class.getName());
        if (object == null) {
            trace.info(new String[]{"dialog object is null"});
            trace.endTrace();
            return;
        }
        trace.info(new String[]{object.title, object.mediaId});
        trace.endTrace();
        // While a dialog is showing, a newly arriving ad leaves it untouched and is not shown.
        if (this.homeActivity.adsDialog == null || !this.homeActivity.adsDialog.isShowing()) {
            this.homeActivity.adsDialog = new AdsDialog(this.homeActivity);
            this.homeActivity.adsDialog.adsImage = object.mediaId;
            this.homeActivity.adsDialog.text1 = object.title;
            this.homeActivity.adsDialog.text2 = object.text;
            // Texts and URLs are paired crosswise by index: yes uses actText2 and actUrl2, while
            // no uses actText1 and actUrl1.
            this.homeActivity.adsDialog.yesButtonText = object.actText2;
            this.homeActivity.adsDialog.noButtonText = object.actText1;
            this.homeActivity.adsDialog.yesButtonListener = new HomeActivity$54$1(this, object, trace);
            this.homeActivity.adsDialog.noButtonListener = new HomeActivity$54$2(this, object, trace);
            // If a button has cleared the field before the 800 ms pass, the posted task shows
            // nothing.
            MainThreadHandler.getInstance().postDelayed(new HomeActivity$54$3(this), 800L);
        }
    }
}
