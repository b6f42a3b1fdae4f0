/*
 * Handler for the never-remind button. It runs the sheet's action if there is a sheet, then stores
 * true under the check-in never-remind preference key.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.DialogInterface;

import com.alibaba.Disappear;

import unnamed.ActionSheet;
import unnamed.PreferenceUtils;

final class HomeActivity$67 implements DialogInterface.OnClickListener {
    final HomeActivity this$0;
    final ActionSheet.Sheet val$neverRemind;

    HomeActivity$67(HomeActivity this$0, ActionSheet.Sheet sheet) {
        this.this$0 = this$0;
        this.val$neverRemind = sheet;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.val$neverRemind != null) {
            this.val$neverRemind.onAction();
        }
        // Written on every click, even with a null sheet; nothing here ever sets the flag back to
        // false.
        PreferenceUtils.putBoolean("sw_checkin_never_remind", true);
    }
}
