/*
 * Prepares an intent for adding staff to an org. It sets the manage-staff mode to the ADD_STAFF
 * ordinal and writes the org id. The department object and the activity identifier are added only
 * when present.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$53 implements IntentRewriter {
    final String activityIdentify;
    final OrgNodeItemObject node;
    final ContactInterfaceImpl impl;
    final long orgId;

    ContactInterfaceImpl$53(ContactInterfaceImpl impl,
            long orgId, OrgNodeItemObject node, String activityIdentify) {
        this.impl = impl;
        this.orgId = orgId;
        this.node = node;
        this.activityIdentify = activityIdentify;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // The mode is sent as an enum ordinal, so reordering ManageStaffMode changes the number
        // written.
        intent.putExtra("manage_staff_mode",
                ContactInterface.ManageStaffMode.ADD_STAFF.ordinal());
        intent.putExtra("org_id", this.orgId);
        // A null node, or a node without a department, leaves "dept_object" absent rather than set
        // to null.
        if (this.node != null && this.node.deptObject != null) {
            intent.putExtra("dept_object",
                    this.node.deptObject);
        }
        // Both empty and null identifiers are skipped, so the extra appears only with real
        // content.
        if (!TextUtils.isEmpty(this.activityIdentify)) {
            intent.putExtra("activity_identify", this.activityIdentify);
        }
        return intent;
    }
}
