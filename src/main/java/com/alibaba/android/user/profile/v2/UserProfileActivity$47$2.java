/*
 * Confirms the organization choice: the index that UserProfileActivity$47$1 stored selects an
 * orgId from oids. That orgId is then matched against externalEmployees to find the record to
 * open.
 */
package com.alibaba.android.user.profile.v2;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

final class UserProfileActivity$47$2 implements DialogInterface.OnClickListener {
    final UserProfileActivity$47 this$1;
    final List val$oids;
    final AtomicInteger val$clickedItem;

    UserProfileActivity$47$2(UserProfileActivity$47 listener, List oids, AtomicInteger clickedItem) {
        this.this$1 = listener;
        this.val$oids = oids;
        this.val$clickedItem = clickedItem;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // oids was built alongside the displayed names, skipping null entries, so the same index
        // refers to the same organization. If nothing was tapped, the index is 0, the preselected
        // item.
        long orgId = (Long) this.val$oids.get(this.val$clickedItem.get());
        OrgEmployeeExtensionObject external = null;
        // The first non-null entry with that orgId wins. If no entry matches, external stays null
        // and that null is what openExternalRecord receives.
        for (OrgEmployeeExtensionObject object : this.this$1.this$0.externalEmployees) {
            if (!(object == null || orgId != object.orgId)) {
                external = object;
                break;
            }
        }
        UserProfileActivity.openExternalRecord(this.this$1.this$0, external);
    }
}
