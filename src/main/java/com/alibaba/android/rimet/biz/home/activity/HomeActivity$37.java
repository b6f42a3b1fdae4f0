/*
 * Handles a click in the dialog that picks an org micro-app. The clicked index selects the app
 * passed to the optional listener, the click is reported under the current page, and the
 * activity's orgAppDialog is dismissed and cleared.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.List;

import unnamed.ReportManager;

final class HomeActivity$37 implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final HomeActivity.OnOrgAppSelectedListener listener;
    final List apps;

    HomeActivity$37(HomeActivity homeActivity, HomeActivity.OnOrgAppSelectedListener onOrgAppSelectedListener, List list) {
        this.activity = homeActivity;
        this.listener = onOrgAppSelectedListener;
        this.apps = list;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Because the dialog is set to null after dismissal, a click that arrives after that
        // passes this check and does nothing.
        if (this.activity.orgAppDialog != null) {
            ReportManager.getInstance().ctrlClicked(this.activity.pageNames[this.activity.currentPage], "oa_ringring_click", null);
            if (this.listener != null) {
                // The index i goes directly into apps, so the dialog entries must be in the same
                // order as apps.
                this.listener.onSelected((OrgMicroAPPObject) this.apps.get(i));
            }
            this.activity.orgAppDialog.dismissDialog();
            // setOrgAppDialog(null) runs after dismissDialog, so the dismissal still has a dialog
            // to act on.
            this.activity.setOrgAppDialog(null);
        }
    }
}
