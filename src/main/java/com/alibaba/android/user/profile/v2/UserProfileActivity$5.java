/*
 * Records an invite-click statistic through the STATISTICS artifact, then hands off to
 * UserProfileActivity.confirmInvite.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

final class UserProfileActivity$5 implements View.OnClickListener {
    final UserProfileActivity this$0;

    UserProfileActivity$5(UserProfileActivity activity) {
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked("contact_exter_profile_invite_click");
        UserProfileActivity.confirmInvite(this.this$0);
    }
}
