/*
 * Clears the official contact cache once, guarded by a preference flag. The outer run only starts
 * a worker thread named after the implementation class, so the caller returns before any clearing
 * happens. The inner task checks the flag, clears the cache and then sets the flag.
 */
package com.alibaba.android.user.impl;

import com.alibaba.Disappear;

import unnamed.ContactCacheManager;
import unnamed.PreferenceUtils;
import unnamed.ToastUtils;

final class ContactInterfaceImpl$52 implements Runnable {
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$52(ContactInterfaceImpl impl) {
        this.impl = impl;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        ToastUtils.createThread(ContactInterfaceImpl.class.getSimpleName(),
                1).start(new Runnable() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void run() {
                // The flag is set after clearAll, so if clearing throws, the flag stays false and
                // the next run tries again.
                if (!PreferenceUtils
                        .getBoolean("pref_key_official_contacts_cleared", false)) {
                    ContactCacheManager.getInstance().getOfficialContactCache().clearAll();
                    PreferenceUtils.putBoolean("pref_key_official_contacts_cleared",
                            true);
                }
            }
        });
    }
}
