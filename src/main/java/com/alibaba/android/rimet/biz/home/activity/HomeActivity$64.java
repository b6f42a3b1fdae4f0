/*
 * Click handler for an action sheet button. It runs the sheet's action if there is a sheet, then
 * asks the system to let the user turn Bluetooth on.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.Disappear;

import unnamed.ActionSheet;

final class HomeActivity$64 implements DialogInterface.OnClickListener {
    final HomeActivity this$0;
    final ActionSheet.Sheet val$sheet;

    HomeActivity$64(HomeActivity this$0, ActionSheet.Sheet sheet) {
        this.this$0 = this$0;
        this.val$sheet = sheet;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.val$sheet != null) {
            this.val$sheet.onAction();
        }
        Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
        // Started without requesting a result, so the activity is not told whether Bluetooth was
        // actually enabled.
        this.this$0.startActivity(enableBtIntent);
    }
}
