/*
 * Uses two steps in a fixed order: the profile cache update runs first, then the JSON copy is
 * written under "my_user_model" followed by the uid (uid 42 gives "my_user_model42"), the key
 * UserProfileActivity$50 reads.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

import unnamed.ProfileCacheManager;

/**
 * Saves the current profile to the profile cache, plus a JSON copy keyed by uid.
 */
final class UserProfileActivity$45 implements Runnable {
    final UserProfileActivity this$0;

    UserProfileActivity$45(UserProfileActivity activity) {
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        try {
            ProfileCacheManager.getInstance().getUserCache().update(this.this$0.userProfile);
            // Without mApp or its Gson, only the cache update happens.
            if (!(this.this$0.mApp == null || this.this$0.mApp.getGson() == null)) {
                ContactInterface.getInstance().putString("my_user_model" + this.this$0.userProfile.uid, this.this$0.mApp.getGson().toJson(this.this$0.userProfile));
            }
        } catch (Exception e) {
            // Any exception, including one from the cache update, is only printed, so a failure
            // there also skips the JSON write.
            e.printStackTrace();
        }
    }
}
