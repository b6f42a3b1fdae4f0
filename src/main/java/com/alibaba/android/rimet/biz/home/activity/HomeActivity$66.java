/*
 * Click handler for an action sheet button. It runs the sheet's action if there is a sheet, then
 * opens the system location source settings screen.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.Disappear;

import unnamed.ActionSheet;

final class HomeActivity$66 implements DialogInterface.OnClickListener {
    final HomeActivity this$0;
    final ActionSheet.Sheet val$sheet;

    HomeActivity$66(HomeActivity this$0, ActionSheet.Sheet sheet) {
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
        // The which argument is never read, so every button index leads to the same settings
        // screen.
        this.this$0.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}
