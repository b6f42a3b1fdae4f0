/*
 * Adds the extras for the label selection page to the navigation intent: the activity identity,
 * the org id, label data type 2, the customize guide turned off, label management shown only when
 * canManageLabels allows it for this org, the employee's current labels, and single-choice mode.
 * It returns the same intent it was given.
 */
package com.alibaba.android.user.profile.v2;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;

final class UserProfileActivity$22$1 implements IntentRewriter {
    final UserProfileActivity$22 this$1;

    UserProfileActivity$22$1(UserProfileActivity$22 this$1) {
        this.this$1 = this$1;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("activity_identify", UserProfileActivity.ACTIVITY_IDENTIFY);
        intent.putExtra("org_id", this.this$1.this$0.orgId);
        intent.putExtra("intent_key_label_data_type", 2);
        intent.putExtra("intent_key_is_show_label_customize_guide", false);
        intent.putExtra("intent_key_is_show_label_manage", UserProfileActivity.canManageLabels(this.this$1.this$0.orgId));
        // The labels come from the employee extension captured by UserProfileActivity$22.
        intent.putParcelableArrayListExtra("intent_key_label_list", (ArrayList) this.this$1.val$orgEmployeeExtensionObject.labels);
        intent.putExtra("intent_key_is_single_choose", true);
        return intent;
    }
}
