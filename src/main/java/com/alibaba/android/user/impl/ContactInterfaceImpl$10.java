/*
 * First stage of a profile-plus-contact lookup. When the profiles arrive, it starts a contact
 * fetch for the same uid list and org, and the nested callback merges both results for the caller.
 * The caller's callback travels with this object and is read by the nested stage.
 */
package com.alibaba.android.user.impl;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import unnamed.ContactDataManager;
import unnamed.DataCallback;

final class ContactInterfaceImpl$10 implements DataCallback<List<UserProfileObject>> {
    final ContactInterfaceImpl impl;
    final List uidList;
    final long orgId;
    final boolean includeLocal;
    final boolean refresh;
    /**
     * Caller's callback; it may be null, in which case results and errors are dropped at both
     * stages.
     */
    final DataCallback callback;

    ContactInterfaceImpl$10(ContactInterfaceImpl impl,
            List uidList, long orgId, boolean includeLocal, boolean refresh,
            DataCallback callback) {
        this.impl = impl;
        this.uidList = uidList;
        this.orgId = orgId;
        this.includeLocal = includeLocal;
        this.refresh = refresh;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(List<UserProfileObject> profiles) {
        // A null profile list stops the chain with no call to the caller, so neither data nor an
        // error is reported.
        if (profiles == null)
            return;
        // The received profiles are captured by the nested callback, which attaches them to the
        // contacts once that fetch completes; includeLocal is passed through unchanged.
        ContactDataManager.getInstance().fetchContacts(this.uidList, this.orgId, this.includeLocal,
                new ContactInterfaceImpl$10$1(this, profiles));
    }

    @Override
    public final void onProgress(Object id, int progress) {
    }

    /**
     * Errors from this stage reach the caller here; errors from the contact fetch are handed on
     * by the nested callback.
     */
    @Override
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
