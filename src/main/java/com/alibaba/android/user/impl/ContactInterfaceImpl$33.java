/*
 * Asks the user service to apply a new account id string and reports completion or failure to the
 * caller's callback. Success carries no value, so the caller receives onDataReceived(null), and
 * there a null argument means success rather than missing data. When the request cannot be sent,
 * the caller gets onException with empty code and reason.
 */
package com.alibaba.android.user.impl;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.user.idl.services.UserIService;

import unnamed.DataCallback;
import unnamed.ResponseCallback;
import unnamed.ServiceCallback;
import unnamed.ServiceLocator;

final class ContactInterfaceImpl$33 implements Runnable {
    final DataCallback callback;
    final String newId;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$33(ContactInterfaceImpl impl,
            DataCallback callback, String newId) {
        this.impl = impl;
        this.callback = callback;
        this.newId = newId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // Declared as the ServiceCallback type but built as a ResponseCallback, whose
        // onLoadSuccess and onException are overridden to reach the caller.
        ServiceCallback<Void> requestHandler = new ResponseCallback<Void>() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void onLoadSuccess(Void result) {
                if (ContactInterfaceImpl$33.this.callback != null) {
                    // Success is signalled with null data because the result type is Void.
                    ContactInterfaceImpl$33.this.callback.onDataReceived(null);
                }
            }

            @Override
            public final void onException(String code, String reason,
                    Throwable cause) {
                if (ContactInterfaceImpl$33.this.callback != null) {
                    ContactInterfaceImpl$33.this.callback.onException(
                            code, reason);
                }
            }
        };
        UserIService userService = ServiceLocator
                .getService(UserIService.class);
        // Needs the service, and a non-empty newId unless there is no callback. An empty or null
        // newId with a callback set ends in onException with empty strings.
        if (userService != null && (!TextUtils.isEmpty(this.newId)
                || this.callback == null)) {
            userService.applyNewDingtalkId(this.newId, requestHandler);
            // Returning here keeps the fallback error below from also firing after a request is
            // sent.
            return;
        }
        if (this.callback != null) {
            this.callback.onException("", "");
        }
    }
}
