package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;

import unnamed.GuideChecker;
import unnamed.Logger;

final class HomeActivity$40 implements GuideChecker.Listener {
    final HomeActivity activity;

    HomeActivity$40(HomeActivity homeActivity) {
        this.activity = homeActivity;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onResult(boolean result) {
        // Tried in order, each only if nothing earlier showed a dialog: the checker result, then
        // showCheckinSheet, then showPendingDialog.
        boolean hasShowedDlg = result;
        if (!result) {
            hasShowedDlg = this.activity.showCheckinSheet();
            if (!hasShowedDlg) {
                hasShowedDlg = this.activity.showPendingDialog();
            }
        }
        // the session guide animation only runs when no dialog was shown
        if (this.activity.readyForSessionGuide && this.activity.sessionGuideEnabled && !hasShowedDlg) {
            Logger.info("general", HomeActivity.TAG, "showAnim in tryShowSessionGuide");
            this.activity.showAnim();
            this.activity.setSessionGuideEnabled(false);
        }
    }
}
