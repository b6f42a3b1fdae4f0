/*
 * Click handler for the yes button of the home ads dialog, bound to the ad and the trace it was
 * built with. It closes the dialog, clears the activity's field, and opens the ad's second action
 * URL if there is one, logging that URL on the trace first.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.doraemon.trace.Trace;

import unnamed.ConfNavigator;

final class HomeActivity$54$1 implements View.OnClickListener {
    final HomeActivity$54 this$0;
    final AdsAlertStyleObject val$object;
    final Trace val$trace;

    HomeActivity$54$1(HomeActivity$54 this$0, AdsAlertStyleObject adsAlertStyleObject, Trace trace) {
        this.this$0 = this$0;
        this.val$object = adsAlertStyleObject;
        this.val$trace = trace;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        this.this$0.homeActivity.adsDialog.dismiss();
        // With the field null, the delayed show task finds no dialog to show. The next onResult
        // can also build a fresh dialog.
        this.this$0.homeActivity.adsDialog = null;
        // An empty or null URL just closes the dialog without navigating.
        if (!TextUtils.isEmpty(this.val$object.actUrl2)) {
            this.val$trace.info(new String[]{this.val$object.actUrl2});
            ConfNavigator.getInstance().navigate(this.this$0.homeActivity, this.val$object.actUrl2, null);
        }
    }
}
