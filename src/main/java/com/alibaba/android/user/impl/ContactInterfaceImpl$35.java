/*
 * Seeds the common-contact cache once per user. It checks a per-user preference flag, skips users
 * with no org employee entries, and treats more than 29 cached contacts as already seeded.
 * Otherwise it takes the first node of the first org entry, fetches the first 30 items of that
 * node, and the nested callback saves them and sets the flag. Each early return before the fetch,
 * other than the full-cache case, leaves the flag unset, so a later run checks again.
 */
package com.alibaba.android.user.impl;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.CommonContact;
import unnamed.ContactCacheManager;
import unnamed.ContactDataManager;
import unnamed.PreferenceUtils;

final class ContactInterfaceImpl$35 implements Runnable {
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$35(ContactInterfaceImpl impl) {
        this.impl = impl;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        UserProfileExtensionObject userProfile = AccountManager.getInstance().getCurrentUser();
        // Once the flag for this uid is true, the task returns at once.
        if (PreferenceUtils.getBoolean(AppContext.getInstance().getContext(),
                userProfile.uid
                        + "hasInitCommonContact",
                false))
            return;
        if (userProfile.orgEmployees == null || userProfile.orgEmployees.size() <= 0)
            return;
        // The query limit is 30, and a result above 29 counts as seeded; 30 contacts set the flag
        // and return, while 29 continue to the fetch.
        List<CommonContact> commonContacts = ContactCacheManager.getInstance().getCommonContactCache()
                .queryCommonContacts(30);
        if (commonContacts != null && commonContacts.size() > 29) {
            PreferenceUtils.putBoolean(AppContext.getInstance().getContext(),
                    userProfile.uid
                            + "hasInitCommonContact",
                    true);
            return;
        }
        List<OrgNodeItemObject> nodeItems = userProfile.orgEmployees
                .get(0).nodeItemObjectList;
        // No node to start from means no fetch and no flag, so the next run repeats the checks.
        if (nodeItems == null || nodeItems.size() <= 0)
            return;
        OrgNodeItemObject node = nodeItems.get(0);
        String nodeKey = ContactInterface.getInterfaceImpl()
                .getNodeKey(node);
        int nodeKeyType = ContactInterface.getInterfaceImpl()
                .getNodeKeyType(node);
        // An offset of 0 and a count of 30 request only the first page of the node's items.
        ContactDataManager.getInstance().fetchOrgNodeItems(nodeKey, nodeKeyType,
                AccountManager.getInstance().getCurrentUid(), 0, 30,
                new ContactInterfaceImpl$35$1(this, userProfile, node));
    }
}
