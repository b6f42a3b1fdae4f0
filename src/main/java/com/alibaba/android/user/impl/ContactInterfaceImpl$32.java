/*
 * Requests a page of org conversations for an org id, offset and count, and forwards the list or
 * the error to the caller's callback through a response adapter. The adapter is created before the
 * service lookup and is used only when the request is sent. When the service is missing or the org
 * id check fails, the caller gets onException with empty code and reason instead. Offset and count
 * are passed through without checks, so paging limits are whatever the service applies.
 */
package com.alibaba.android.user.impl;

import com.alibaba.Disappear;
import com.alibaba.android.user.idl.services.ContactIService;

import java.util.List;

import unnamed.DataCallback;
import unnamed.OrgConversation;
import unnamed.ResponseCallback;
import unnamed.ServiceLocator;

final class ContactInterfaceImpl$32 implements Runnable {
    final DataCallback callback;
    final long orgId;
    final int offset;
    final ContactInterfaceImpl impl;
    final int count;

    ContactInterfaceImpl$32(ContactInterfaceImpl impl,
            DataCallback callback, long orgId, int offset, int count) {
        this.impl = impl;
        this.callback = callback;
        this.orgId = orgId;
        this.offset = offset;
        this.count = count;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        ResponseCallback<List<OrgConversation>> resultCallback = new ResponseCallback<List<OrgConversation>>() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void onLoadSuccess(List<OrgConversation> conversations) {
                if (ContactInterfaceImpl$32.this.callback != null) {
                    ContactInterfaceImpl$32.this.callback.onDataReceived(conversations);
                }
            }

            @Override
            public final void onException(String code, String reason,
                    Throwable cause) {
                // Only code and reason reach the caller; the Throwable cause is not forwarded.
                if (ContactInterfaceImpl$32.this.callback != null) {
                    ContactInterfaceImpl$32.this.callback
                            .onException(code, reason);
                }
            }
        };
        ContactIService contactService = ServiceLocator
                .getService(ContactIService.class);
        // Needs the service, and orgId nonzero unless there is no callback. For example, orgId 0
        // with a callback set ends in onException with empty strings.
        if (contactService != null && (this.orgId != 0L || this.callback == null)) {
            // Returning right after the request starts means the fallback error below runs only in
            // the rejected cases.
            contactService.getOrgConversations(this.orgId, this.offset, this.count,
                    resultCallback);
            return;
        }
        if (this.callback != null) {
            this.callback.onException("", "");
        }
    }
}
