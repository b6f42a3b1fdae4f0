/*
 * Handles a broadcast by showing the current user's overage tip when that applies. It then clears
 * the new-user lifestyle guide flag and sends a local broadcast announcing the guide.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.PreferenceUtils;

final class HomeActivity$51 extends BroadcastReceiver {
    final HomeActivity activity;

    HomeActivity$51(HomeActivity homeActivity) {
        this.activity = homeActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        UserProfileExtensionObject currentUser = AccountManager.getInstance().getCurrentUser();
        // The tip needs a current user that has an overage object, and it passes that object's
        // rights level along.
        if (currentUser != null && currentUser.userOverageObject != null) {
            // The tip is held back while the stored flag for the first-create-team tip dialog is
            // true; that flag reads as false when it was never written.
            if (!PreferenceUtils.getBoolean("com.alibaba.android.oa.view.FirstCreateTeamTipDialog.isShowing", false)) {
                AccountInterface.getInterfaceImpl().showUserOverageTip(this.activity, currentUser.userOverageObject.userRightsLevel);
            }
        }
        // These two steps run on every broadcast, whether or not the tip was shown. The flag is
        // written before the event goes out.
        PreferenceUtils.putBoolean("pref.key.new.user.lifestyle.guide.is.show", false);
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(new Intent("com.workapp.new.user.lifestyle.guide"));
    }
}
