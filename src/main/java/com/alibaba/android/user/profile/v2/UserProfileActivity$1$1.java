/*
 * Receives the result of the alias lookup that starts after the profile extension loads. Both
 * outcomes follow the same order: dismiss the loading dialog, notify the activity through
 * onAliasFetched, update the user cache, and post a UI-thread Runnable that logs and calls
 * refreshViews. On success the alias fields are merged into the activity's userProfile; on failure
 * userProfile is left unchanged.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.performance.DDStringBuilder;

import unnamed.DataCallback;
import unnamed.ProfileCacheManager;

final class UserProfileActivity$1$1 implements DataCallback<UserProfileObject> {
    final DDStringBuilder val$builder;
    final UserProfileActivity$1 this$1;

    UserProfileActivity$1$1(UserProfileActivity$1 this$1, DDStringBuilder dDStringBuilder) {
        this.this$1 = this$1;
        this.val$builder = dDStringBuilder;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(UserProfileObject userProfileObject) {
        this.this$1.this$0.dismissLoadingDialog();
        // Only alias and aliasPinyin are copied; a null result keeps whatever userProfile already
        // held.
        if (userProfileObject != null) {
            this.this$1.this$0.userProfile.alias = userProfileObject.alias;
            this.this$1.this$0.userProfile.aliasPinyin = userProfileObject.aliasPinyin;
        }
        UserProfileActivity.onAliasFetched(this.this$1.this$0);
        // On success the fetched object goes to the cache (which ignores null); on failure the
        // activity's own userProfile is cached instead.
        ProfileCacheManager.getInstance().getUserCache().update(userProfileObject);
        // View updates are posted through runOnUiThread rather than done here, so this callback
        // may be delivered on any thread.
        this.this$1.this$0.runOnUiThread(new UserProfileActivity$1$1$1(this));
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public final void onProgress(Object obj, int i) {
    }

    @Override
    public final void onException(String code, String reason) {
        this.this$1.this$0.dismissLoadingDialog();
        UserProfileActivity.onAliasFetched(this.this$1.this$0);
        ProfileCacheManager.getInstance().getUserCache().update(this.this$1.this$0.userProfile);
        this.this$1.this$0.runOnUiThread(new UserProfileActivity$1$1$2(this, code, reason));
    }
}
