/*
 * Copies the alias and alias pinyin from each given user onto the matching stored user profile,
 * looked up by the user's open id. It then sends one local contact-change broadcast after the
 * loop. Null users and users with no stored profile are skipped. The work runs on whichever thread
 * executes this Runnable.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.User;

import java.util.Iterator;
import java.util.List;

import unnamed.AppContext;
import unnamed.UserProfileManager;

final class ContactInterfaceImpl$34 implements Runnable {
    final List users;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$34(ContactInterfaceImpl impl,
            List users) {
        this.impl = impl;
        this.users = users;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        Iterator userIterator = this.users.iterator();
        while (userIterator.hasNext()) {
            User user = (User) userIterator.next();
            if (user == null)
                continue;
            UserProfileObject profile = UserProfileManager.getInstance().getUserProfileDao()
                    .queryUserProfile(user.openId());
            if (profile == null)
                continue;
            profile.alias = user.alias();
            profile.aliasPinyin = user.aliasPinyin();
            // Each profile is written back on its own, so an exception partway through leaves
            // earlier users updated and skips the broadcast.
            UserProfileManager.getInstance().getUserProfileDao().updateUserProfile(profile);
        }
        // A single broadcast follows the loop, even when no profile was changed.
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext())
                .sendBroadcast(
                        new Intent("com.workapp.common_contact_change"));
    }
}
