/*
 * Runnable that shows the captured action sheet when run. The sheet must not be null, because show
 * is called on it without a check.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;

import unnamed.ActionSheet;

final class HomeActivity$68 implements Runnable {
    final HomeActivity this$0;
    final ActionSheet.Sheet val$sheet;

    HomeActivity$68(HomeActivity this$0, ActionSheet.Sheet sheet) {
        this.this$0 = this$0;
        this.val$sheet = sheet;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        this.val$sheet.show();
    }
}
