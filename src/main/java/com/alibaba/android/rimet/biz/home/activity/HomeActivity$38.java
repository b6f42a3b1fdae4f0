/*
 * Follows the same dialog-click flow as HomeActivity$37 for picking an org micro-app but does not
 * report the click. The index i picks the app passed to the optional listener, then orgAppDialog
 * is dismissed and cleared.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.List;

final class HomeActivity$38 implements DialogInterface.OnClickListener {
    final HomeActivity activity;
    final HomeActivity.OnOrgAppSelectedListener listener;
    final List apps;

    HomeActivity$38(HomeActivity homeActivity, HomeActivity.OnOrgAppSelectedListener onOrgAppSelectedListener, List list) {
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
        if (this.activity.orgAppDialog != null) {
            if (this.listener != null) {
                // apps.get(i) assumes that the dialog entries line up one to one with apps.
                this.listener.onSelected((OrgMicroAPPObject) this.apps.get(i));
            }
            this.activity.orgAppDialog.dismissDialog();
            // Once orgAppDialog is cleared, later clicks pass the null check above and do nothing.
            this.activity.setOrgAppDialog(null);
        }
    }
}
