/*
 * Listens for push messages. When a message carries a UserProfileObject, it starts a background
 * task on the thread artifact, passing that message and the current user, to copy the alias into
 * the user's org data.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.Doraemon;

import unnamed.AccountManager;
import unnamed.PushCenter;

final class HomeActivity$5 implements PushCenter.PushListener {
    final HomeActivity this$0;

    HomeActivity$5(HomeActivity this$0) {
        this.this$0 = this$0;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onMessage(PushCenter.PushMessage pushMessage) {
        // Null messages, messages without data and messages with any other payload type are
        // ignored.
        if (pushMessage != null && pushMessage.data != null && (pushMessage.data instanceof UserProfileObject)) {
            // May be null; the task checks for that before touching the user.
            UserProfileExtensionObject userProfile = AccountManager.getInstance().getCurrentUser();
            ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new HomeActivity$5$1(this, userProfile, pushMessage));
        }
    }
}
