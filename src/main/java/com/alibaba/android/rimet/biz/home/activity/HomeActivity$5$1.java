/*
 * Runs off the main thread to copy a user's new alias and alias pinyin, taken from a pushed
 * profile, into the matching entry of the current user's cached organization data. It walks every
 * employee record and every node, checking a node's own profile before its master nodes, and stops
 * at the first uid match. It then saves the current user through the account manager and sends a
 * local org-employee-change broadcast.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import unnamed.AccountManager;
import unnamed.PushCenter;

final class HomeActivity$5$1 implements Runnable {
    final HomeActivity$5 this$1;
    final UserProfileExtensionObject val$userProfileExtensionObject;
    final PushCenter.PushMessage val$message;

    HomeActivity$5$1(HomeActivity$5 this$1, UserProfileExtensionObject userProfileExtensionObject, PushCenter.PushMessage message) {
        this.this$1 = this$1;
        this.val$userProfileExtensionObject = userProfileExtensionObject;
        this.val$message = message;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // Nothing happens when there is no current user or the user has no employee records. The
        // listener that built this task only does so for a UserProfileObject payload, so the cast
        // below holds.
        if (this.val$userProfileExtensionObject != null && this.val$userProfileExtensionObject.orgEmployees != null && this.val$userProfileExtensionObject.orgEmployees.size() > 0) {
            UserProfileObject userProfileObject = (UserProfileObject) this.val$message.data;
            for (OrgEmployeeExtensionObject orgEmployee : this.val$userProfileExtensionObject.orgEmployees) {
                if (orgEmployee != null && orgEmployee.nodeItemObjectList != null && orgEmployee.nodeItemObjectList.size() > 0) {
                    for (OrgNodeItemObject itemObject : orgEmployee.nodeItemObjectList) {
                        // A node whose own profile carries the pushed uid is updated in the else
                        // branch. Otherwise the node's master nodes are searched for that uid.
                        if (itemObject == null || itemObject.userProfileObject == null || itemObject.userProfileObject.uid != userProfileObject.uid) {
                            if (!(itemObject == null || itemObject.masterNodeList == null)) {
                                for (OrgNodeItemObject masterNodeObject : itemObject.masterNodeList) {
                                    if (!(masterNodeObject == null || masterNodeObject.userProfileObject == null || masterNodeObject.userProfileObject.uid != userProfileObject.uid)) {
                                        masterNodeObject.userProfileObject.alias = userProfileObject.alias;
                                        masterNodeObject.userProfileObject.aliasPinyin = userProfileObject.aliasPinyin;
                                        // The record is saved once through each saveUser overload,
                                        // the second time keyed by the user's uid, before the
                                        // change broadcast is sent.
                                        AccountManager.getInstance().saveUser(this.val$userProfileExtensionObject);
                                        AccountManager.getInstance().saveUser(this.val$userProfileExtensionObject, this.val$userProfileExtensionObject.uid);
                                        LocalBroadcastManager.getInstance(this.this$1.this$0.mApp).sendBroadcast(new Intent("com.workapp.org_employee_change"));
                                        // Returning at the first match means at most one node is
                                        // updated and one broadcast is sent per push. This holds
                                        // even if the same uid appears under several employees or
                                        // nodes.
                                        return;
                                    }
                                }
                            }
                        } else {
                            itemObject.userProfileObject.alias = userProfileObject.alias;
                            itemObject.userProfileObject.aliasPinyin = userProfileObject.aliasPinyin;
                            AccountManager.getInstance().saveUser(this.val$userProfileExtensionObject);
                            AccountManager.getInstance().saveUser(this.val$userProfileExtensionObject, this.val$userProfileExtensionObject.uid);
                            LocalBroadcastManager.getInstance(this.this$1.this$0.mApp).sendBroadcast(new Intent("com.workapp.org_employee_change"));
                            return;
                        }
                    }
                }
            }
        }
    }
}
