/*
 * Opens a user's external-contact record for one of their organizations. The click is always
 * reported; with exactly one entry the record opens directly. With several, an action sheet lists
 * the organization names. UserProfileActivity$47$1 tracks the selected index in a shared
 * AtomicInteger and UserProfileActivity$47$2 opens the matching record on confirm.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ReportManager;
import unnamed.ActionSheet;
import unnamed.R;

final class UserProfileActivity$47 implements View.OnClickListener {
    final UserProfileActivity this$0;

    UserProfileActivity$47(UserProfileActivity activity) {
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        ReportManager.getStatistics().ctrlClicked("profile_bottom_extracontact_click");
        // A null or empty list leaves only the statistics event recorded.
        if (this.this$0.externalEmployees != null && !this.this$0.externalEmployees.isEmpty()) {
            if (this.this$0.externalEmployees.size() == 1) {
                UserProfileActivity.openExternalRecord(this.this$0, this.this$0.externalEmployees.get(0));
                return;
            }
            // orgNames and oids are filled together and skip the same null entries. For example,
            // entries [A, null, B] give names [A, B] and ids [A.orgId, B.orgId], so a sheet index
            // maps straight to an orgId.
            List orgNames = new ArrayList();
            List oids = new ArrayList();
            for (OrgEmployeeExtensionObject orgEmployeeExtensionObject : this.this$0.externalEmployees) {
                if (orgEmployeeExtensionObject != null) {
                    orgNames.add(orgEmployeeExtensionObject.orgName);
                    oids.add(orgEmployeeExtensionObject.orgId);
                }
            }
            String[] orgNameArray = new String[orgNames.size()];
            orgNames.toArray(orgNameArray);
            // The counter starts at 0 to match item 0, which is preselected below, so pressing
            // confirm without tapping picks the first organization.
            AtomicInteger clickedItem = new AtomicInteger(0);
            ActionSheet.Builder builder = new ActionSheet.Builder(this.this$0);
            builder.setTitle(R.string.choose_from_enterprise);
            builder.setSingleChoiceItems(orgNameArray, 0, new UserProfileActivity$47$1(this, clickedItem));
            // Cancel has no listener, so it just closes the sheet and opens nothing.
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.sure, new UserProfileActivity$47$2(this, oids, clickedItem));
            builder.show();
        }
    }
}
