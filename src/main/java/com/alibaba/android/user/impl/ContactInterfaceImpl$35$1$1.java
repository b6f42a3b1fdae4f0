/*
 * Turns fetched org node items into common contacts and user profiles, saves both to the contact
 * caches, and then sends a local contact-change broadcast. It runs on a worker thread started by
 * the node-items callback, after that callback has appended the user's own node to the list.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.AppContext;
import unnamed.CommonContact;
import unnamed.ContactCacheManager;

final class ContactInterfaceImpl$35$1$1 implements Runnable {
    final OrgNodeItemWrapperObject wrapper;
    final ContactInterfaceImpl$35$1 outer;

    ContactInterfaceImpl$35$1$1(ContactInterfaceImpl$35$1 outer,
            OrgNodeItemWrapperObject wrapper) {
        this.outer = outer;
        this.wrapper = wrapper;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        ArrayList commonContacts = new ArrayList();
        ArrayList userProfiles = new ArrayList();
        Iterator nodeIterator = this.wrapper.orgNodeItemObjectList
                .iterator();
        while (nodeIterator.hasNext()) {
            OrgNodeItemObject nodeItem = (OrgNodeItemObject) nodeIterator
                    .next();
            // Items without an employee object are skipped entirely, so neither a contact nor a
            // profile is saved for them; this keeps one profile per saved contact.
            if (nodeItem.employeeObject == null)
                continue;
            CommonContact commonContact = new CommonContact();
            commonContact.orgTitle = nodeItem.employeeObject.orgTitle;
            commonContact.orgName = nodeItem.employeeObject.orgName;
            // Each seeded contact starts with a last contact time of zero.
            commonContact.lastContactTime = 0L;
            commonContact.uid = nodeItem.employeeObject.uid;
            commonContacts.add(commonContact);
            // The profile is added even if null, as long as the employee object exists.
            userProfiles.add(nodeItem.userProfileObject);
        }
        // Profiles are saved before contacts, and the broadcast goes out only after both saves
        // have returned.
        ContactCacheManager.getInstance().getUserProfileCache()
                .saveUserProfiles(userProfiles);
        ContactCacheManager.getInstance().getCommonContactCache()
                .saveCommonContacts(commonContacts);
        LocalBroadcastManager.getInstance(AppContext.getInstance()
                .getContext()).sendBroadcast(
                        new Intent("com.workapp.common_contact_change"));
    }
}
