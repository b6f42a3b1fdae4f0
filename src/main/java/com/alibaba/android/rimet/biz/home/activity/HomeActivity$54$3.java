package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;

/**
 * Shows the ads dialog after the delay posted in onResult. It reads the field when it runs, not a
 * dialog captured earlier; none is left once a button has closed it.
 */
final class HomeActivity$54$3 implements Runnable {
    final HomeActivity$54 this$0;

    HomeActivity$54$3(HomeActivity$54 this$0) {
        this.this$0 = this$0;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        if (this.this$0.homeActivity.adsDialog != null) {
            this.this$0.homeActivity.adsDialog.show();
        }
    }
}
