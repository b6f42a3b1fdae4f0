/*
 * Runnable posted by UserProfileActivity$37 once a valid TelBizNumInfo arrives. It stores the info
 * on the activity and, when a menu adapter was given, adds a business-call entry carrying that
 * info as its data. UserProfileActivity$27$1 later reads the info back from that entry.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import unnamed.MenuAction;
import unnamed.R;

final class UserProfileActivity$37$1 implements Runnable {
    final UserProfileActivity$37 outer;
    final TelBizNumInfo val$bizNumInfo;

    UserProfileActivity$37$1(UserProfileActivity$37 outer, TelBizNumInfo telBizNumInfo) {
        this.outer = outer;
        this.val$bizNumInfo = telBizNumInfo;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        this.outer.activity.bizNumInfo = this.val$bizNumInfo;
        if (this.outer.val$menuAdapter != null) {
            this.outer.val$menuAdapter.add(new MenuAction(R.string.dt_conference_make_call_by_businesscall, R.string.dt_conference_make_call_by_businesscall, null, this.val$bizNumInfo), true, 0);
        }
    }
}
