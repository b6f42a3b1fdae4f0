/*
 * Runnable posted to the main thread once region data has been loaded in the background; it hands
 * control back to the activity by calling onRegionLoaded.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;

final class UserProfileActivity$20$1 implements Runnable {
    final UserProfileActivity$20 this$1;

    UserProfileActivity$20$1(UserProfileActivity$20 this$1) {
        this.this$1 = this$1;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        this.this$1.this$0.onRegionLoaded();
    }
}
