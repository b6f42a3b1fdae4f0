/*
 * Sets up contact data and ad slots. User data is prepared and the ads interface initialized
 * first. CONTACT_ENTRY and ORG_ENTRY are then registered as no-entry slots, and user data is
 * refreshed last.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

import unnamed.AdsSlots;

final class HomeActivity$45 implements Runnable {
    final HomeActivity activity;

    HomeActivity$45(HomeActivity homeActivity) {
        this.activity = homeActivity;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        ContactInterface.getInstance().prepareUserData();
        // init runs before the addNoEntryId calls that follow.
        AdsInterface.getInterfaceImpl().init();
        // The flag is negated, so addNoEntryId receives true exactly when hasContactEntry()
        // returns false. The same holds for ORG_ENTRY on the next line.
        AdsInterface.getInterfaceImpl().addNoEntryId(AdsSlots.CONTACT_ENTRY, !ContactInterface.getInstance().hasContactEntry());
        AdsInterface.getInterfaceImpl().addNoEntryId(AdsSlots.ORG_ENTRY, !ContactInterface.getInstance().hasOrgEntry());
        ContactInterface.getInstance().refreshUserData();
    }
}
