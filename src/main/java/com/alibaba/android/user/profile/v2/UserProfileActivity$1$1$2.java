/*
 * Runnable posted to the UI thread when the alias lookup fails: it logs the error code and reason
 * with the profile uid and a timestamp, then refreshes the activity views anyway, so the profile
 * loaded earlier still shows without an alias update.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.Logger;

final class UserProfileActivity$1$1$2 implements Runnable {
    /**
     * Error code and reason handed over from onException, captured at construction because run
     * executes later on the UI thread.
     */
    final String val$code;
    final String val$reason;
    final UserProfileActivity$1$1 this$2;

    UserProfileActivity$1$1$2(UserProfileActivity$1$1 parent, String code, String reason) {
        this.this$2 = parent;
        this.val$code = code;
        this.val$reason = reason;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        stringBuilder.append("getUserProfileExtension&getAlias onException:");
        stringBuilder.append(this.val$code);
        stringBuilder.append("reason" + this.val$reason);
        stringBuilder.append(this.this$2.this$1.this$0.userProfile.uid);
        stringBuilder.append(" time:");
        stringBuilder.append(System.currentTimeMillis());
        Logger.log(UserProfileActivity.TAG, stringBuilder.toString());
        this.this$2.this$1.this$0.refreshViews();
    }
}
