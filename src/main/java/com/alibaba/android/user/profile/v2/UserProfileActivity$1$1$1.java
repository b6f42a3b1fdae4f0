/*
 * Runnable posted to the UI thread after the alias lookup succeeds: it logs the profile uid and a
 * millisecond timestamp under the activity's TAG, then redraws the activity through refreshViews.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import unnamed.Logger;

final class UserProfileActivity$1$1$1 implements Runnable {
    /**
     * The callback that created this task; the activity is reached through its this$1.this$0
     * chain.
     */
    final UserProfileActivity$1$1 this$2;

    UserProfileActivity$1$1$1(UserProfileActivity$1$1 parent) {
        this.this$2 = parent;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        stringBuilder.append("getUserProfileExtensionObject&getAlias success:");
        stringBuilder.append(this.this$2.this$1.this$0.userProfile.uid);
        stringBuilder.append(" time:");
        stringBuilder.append(System.currentTimeMillis());
        Logger.log(UserProfileActivity.TAG, stringBuilder.toString());
        // Runs after the log line so the views pick up the alias and aliasPinyin that the callback
        // already copied into userProfile.
        this.this$2.this$1.this$0.refreshViews();
    }
}
