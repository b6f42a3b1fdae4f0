/*
 * Callback for the node-items fetch started by the common-contact seeding task. It marks seeding
 * as done for the current user, appends the user's own node to the fetched items, and hands them
 * to a worker thread that saves them.
 */
package com.alibaba.android.user.impl;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;

import unnamed.AppContext;
import unnamed.DataCallback;
import unnamed.PreferenceUtils;

final class ContactInterfaceImpl$35$1 implements
        DataCallback<OrgNodeItemWrapperObject> {
    final OrgNodeItemObject node;
    final ContactInterfaceImpl$35 outer;
    final UserProfileExtensionObject userProfile;

    ContactInterfaceImpl$35$1(ContactInterfaceImpl$35 outer,
            UserProfileExtensionObject userProfile, OrgNodeItemObject node) {
        this.outer = outer;
        this.userProfile = userProfile;
        this.node = node;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(OrgNodeItemWrapperObject wrapper) {
        // The done flag is written before the null checks, so even a null response stops later
        // seeding for this uid. The key is the uid followed by "hasInitCommonContact"; uid 123
        // gives "123hasInitCommonContact".
        PreferenceUtils.putBoolean(AppContext.getInstance().getContext(),
                this.userProfile.uid
                        + "hasInitCommonContact", true);
        if (wrapper == null || wrapper.orgNodeItemObjectList == null)
            return;
        // The user's own node is appended after the fetched items, so the saver processes it last.
        wrapper.orgNodeItemObjectList.add(this.node);
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD"))
                .start(new ContactInterfaceImpl$35$1$1(this, wrapper));
    }

    @Override
    public final void onProgress(Object id, int progress) {
    }

    /**
     * Errors are ignored and leave the done flag unset, so a later run of the seeding task tries
     * again.
     */
    @Override
    public final void onException(String code, String reason) {
    }
}
