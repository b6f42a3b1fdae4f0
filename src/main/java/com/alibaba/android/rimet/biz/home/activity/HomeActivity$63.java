/*
 * Click handler for an action sheet button. It runs the sheet's action when a sheet was given,
 * then navigates from the activity to a fixed markets web page.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.DialogInterface;

import com.alibaba.Disappear;

import unnamed.ActionSheet;
import unnamed.ConfNavigator;

final class HomeActivity$63 implements DialogInterface.OnClickListener {
    final HomeActivity this$0;
    final ActionSheet.Sheet val$sheet;

    HomeActivity$63(HomeActivity this$0, ActionSheet.Sheet sheet) {
        this.this$0 = this$0;
        this.val$sheet = sheet;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null sheet only skips its action; the navigation still happens, whichever button index
        // was clicked.
        if (this.val$sheet != null) {
            this.val$sheet.onAction();
        }
        ConfNavigator.getInstance().navigate(this.this$0, "https://tms.markets.example/markets/sharebeacon?showmenu=false", null);
    }
}
