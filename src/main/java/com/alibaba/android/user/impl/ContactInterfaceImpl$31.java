/*
 * Runs a request for a space id tied to an owner, a business type and a business id, and reports
 * the resulting Long, or the error, to the caller's callback. run builds the response adapter
 * first and then looks up the contact service. If the service is missing, the caller gets
 * onException with empty code and reason and no request is sent. Progress never reaches the caller
 * because the adapter has no progress path to it.
 */
package com.alibaba.android.user.impl;

import com.alibaba.Disappear;
import com.alibaba.android.user.idl.services.ContactIService;

import unnamed.DataCallback;
import unnamed.ResponseCallback;
import unnamed.ServiceLocator;

final class ContactInterfaceImpl$31 implements Runnable {
    final DataCallback callback;
    final long ownerId;
    final String bizType;
    final ContactInterfaceImpl impl;
    final String bizId;

    ContactInterfaceImpl$31(ContactInterfaceImpl impl,
            DataCallback callback, long ownerId, String bizType, String bizId) {
        this.impl = impl;
        this.callback = callback;
        this.ownerId = ownerId;
        this.bizType = bizType;
        this.bizId = bizId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // Adapter from the service's three-argument error form to the caller's two-argument form;
        // the Throwable cause is dropped.
        ResponseCallback<Long> resultCallback = new ResponseCallback<Long>() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void onLoadSuccess(Long spaceId) {
                if (ContactInterfaceImpl$31.this.callback != null) {
                    // The id arrives as a boxed Long and is passed on as is, null included.
                    ContactInterfaceImpl$31.this.callback.onDataReceived(spaceId);
                }
            }

            @Override
            public final void onException(String code, String reason,
                    Throwable cause) {
                if (ContactInterfaceImpl$31.this.callback != null) {
                    ContactInterfaceImpl$31.this.callback
                            .onException(code, reason);
                }
            }
        };
        ContactIService contactService = ServiceLocator
                .getService(ContactIService.class);
        // The empty code and reason are the only mark that the service lookup failed, as opposed
        // to an error from the request itself.
        if (contactService == null) {
            if (this.callback != null) {
                this.callback.onException("", "");
            }
            return;
        }
        contactService.generateCSpaceIdAndConsistent(this.ownerId, this.bizType, this.bizId,
                resultCallback);
    }
}
