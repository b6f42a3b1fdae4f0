/*
 * Keeps an open profile screen in step with local broadcasts by dispatching on the intent action.
 * Alias, friend-request, share-mobile and external-organization events write straight into the
 * activity's fields, such as userProfile, friendRequestStatus, shareMobile and externalEmployees,
 * and then redraw the affected views. Other events only trigger a reload, a relation refresh or
 * finish(). The handlers share the externalEmployees list with the click handlers, and they match
 * entries by orgId.
 */
package com.alibaba.android.user.profile.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import java.util.ArrayList;

import unnamed.R;

final class UserProfileActivity$41 extends BroadcastReceiver {
    final UserProfileActivity this$0;

    UserProfileActivity$41(UserProfileActivity activity) {
        super();
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.workapp.alias_change".equals(intent.getAction())) {
            // A missing extra reads as 0, so such a broadcast only applies to a profile whose uid
            // is 0.
            long changedId = intent.getLongExtra("user_id", 0);
            if (this.this$0.userProfile != null && changedId == this.this$0.userProfile.uid) {
                this.this$0.userProfile.alias = intent.getStringExtra("user_alias");
                this.this$0.userProfile.aliasPinyin = intent.getStringExtra("user_aliaspinyin");
                // The display name is recomputed from the new alias before the name views are
                // redrawn, so they show the updated value.
                UserProfileActivity.setDisplayName(this.this$0, this.this$0.resolveDisplayName());
                this.this$0.refreshNameViews();
            }
        } else if ("com.workapp.user_profile_change".equals(intent.getAction())) {
            this.this$0.reloadProfile();
        } else if ("action_friend_request_status_changed".equals(intent.getAction())) {
            // While ignoreFriendRequestChange is set, status broadcasts are dropped and the button
            // keeps its current state.
            if (!this.this$0.ignoreFriendRequestChange) {
                int status = intent.getIntExtra("friend_request_status", 0);
                this.this$0.friendRequestStatus = FriendRequestObject.FriendRequestStatus.fromValue(status);
                // On ACCEPTED, the button text and tag both become the send-message resource,
                // which is the tag value UserProfileActivity$40 checks on click.
                if (this.this$0.friendRequestStatus == FriendRequestObject.FriendRequestStatus.ACCEPTED) {
                    this.this$0.actionTextView.setText(R.string.sendmsg);
                    this.this$0.actionButton.setTag(R.string.sendmsg);
                } else if (this.this$0.friendRequestStatus == FriendRequestObject.FriendRequestStatus.SENT) {
                    UserProfileActivity.resetActionButton(this.this$0.actionButton);
                    this.this$0.onFriendRequestSent();
                }
            }
        } else if ("finish_chat".equals(intent.getAction())) {
            this.this$0.finish();
        } else if ("com.workapp.concern.list.item.add".equals(intent.getAction()) || "com.workapp.concern.list.item.delete".equals(intent.getAction()) || "com.workapp.black.list.item.add".equals(intent.getAction()) || "com.workapp.black.list.item.delete".equals(intent.getAction())) {
            this.this$0.refreshRelationState();
        } else if ("action_share_mobile".equals(intent.getAction())) {
            // The current shareMobile value is the default, so a broadcast without the extra
            // leaves it unchanged.
            this.this$0.shareMobile = intent.getBooleanExtra("intent_key_share_mobile", this.this$0.shareMobile);
        } else if ("com.workapp.org.external.update".equals(intent.getAction())) {
            OrgEmployeeExtensionObject orgObject = (OrgEmployeeExtensionObject) intent.getSerializableExtra("employee_info");
            // The update is skipped if the payload is null or if there is no list to update.
            if (!(orgObject == null || this.this$0.externalEmployees == null || this.this$0.externalEmployees.isEmpty())) {
                // index counts every element passed, nulls included, so it stays equal to the
                // position of the element being examined when set() is called.
                int index = 0;
                for (OrgEmployeeExtensionObject org : this.this$0.externalEmployees) {
                    if (org == null || org.orgId != orgObject.orgId) {
                        index++;
                    } else {
                        // Only the first entry with a matching orgId is replaced. The loop returns
                        // right after the set, so the list is not touched again while the for-each
                        // iterator is in use.
                        this.this$0.externalEmployees.set(index, orgObject);
                        UserProfileActivity.showExternalContacts(this.this$0, this.this$0.externalEmployees);
                        return;
                    }
                }
            }
        } else if ("com.workapp.org.external.added".equals(intent.getAction())) {
            OrgEmployeeExtensionObject addedObject = (OrgEmployeeExtensionObject) intent.getSerializableExtra("employee_info");
            if (addedObject != null) {
                // The list is created lazily, so the first added organization works even if no
                // external entries were loaded.
                if (this.this$0.externalEmployees == null) {
                    this.this$0.externalEmployees = new ArrayList();
                }
                this.this$0.externalEmployees.add(addedObject);
                UserProfileActivity.showExternalContacts(this.this$0, this.this$0.externalEmployees);
                // The external mark shows once any organization is added.
                this.this$0.findViewById(R.id.iv_external_mark).setVisibility(View.VISIBLE);
            }
        } else if ("com.workapp.org.external.delete".equals(intent.getAction())) {
            // A delete for any organization this user has an entry in closes the whole profile
            // screen; the list itself is not edited.
            OrgEmployeeExtensionObject deletedObject = (OrgEmployeeExtensionObject) intent.getSerializableExtra("employee_info");
            if (deletedObject != null && this.this$0.externalEmployees != null && !this.this$0.externalEmployees.isEmpty()) {
                for (OrgEmployeeExtensionObject org : this.this$0.externalEmployees) {
                    if (org != null && org.orgId == deletedObject.orgId) {
                        this.this$0.finish();
                        return;
                    }
                }
            }
        } else if ("action_key_select_labels".equals(intent.getAction()) && UserProfileActivity.ACTIVITY_IDENTIFY.equals(intent.getStringExtra("activity_identify"))) {
            long orgId = intent.getLongExtra("org_id", 0);
            ArrayList<LabelObject> labels = intent.getParcelableArrayListExtra("intent_key_label_list");
            // An org_id of 0, a missing or empty label list, or no external entries means nothing
            // is updated.
            if (orgId != 0 && labels != null && !labels.isEmpty() && this.this$0.externalEmployees != null && !this.this$0.externalEmployees.isEmpty()) {
                for (OrgEmployeeExtensionObject org : this.this$0.externalEmployees) {
                    if (org != null && org.orgId == orgId) {
                        // The matching entry is changed in place, so the shared list sees the new
                        // labels without being replaced.
                        org.labels = labels;
                        UserProfileActivity.updateExternalContact(this.this$0, org);
                        return;
                    }
                }
            }
        }
    }
}
