/*
 * Handles a profile request result by passing it to onLoadSuccess of the base handler, which was
 * built around the caller's callback. What the caller receives depends on how that base method
 * delivers the result.
 */
package com.alibaba.android.user.impl;

import com.alibaba.Disappear;

import unnamed.CallbackHandler;
import unnamed.DataCallback;
import unnamed.ProfileResult;

final class ContactInterfaceImpl$29 extends
        CallbackHandler<ProfileResult> {
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$29(ContactInterfaceImpl impl,
            DataCallback callback) {
        // The caller's callback goes to the base constructor; this class keeps only the outer
        // reference.
        super(callback);
        this.impl = impl;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onSuccess(ProfileResult result) {
        onLoadSuccess(result);
    }
}
