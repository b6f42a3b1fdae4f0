package com.alibaba.android.dingtalk.userbase;

import android.content.Context;

import com.alibaba.android.user.impl.ContactInterfaceImpl;

import unnamed.Callback;
import unnamed.MineTabInfo;

/** The contact module's entry points; ContactInterfaceImpl carries them out. */
public abstract class ContactInterface {
    public static ContactInterface getInstance() {
        return ContactInterfaceImpl.getInstance();
    }

    public static ContactInterface getInterfaceImpl() {
        return ContactInterfaceImpl.getInstance();
    }

    public abstract void startAddFriend(Context context);

    public abstract void prepareUserData();

    public abstract void refreshUserData();

    public abstract boolean hasContactEntry();

    public abstract boolean hasOrgEntry();

    public abstract boolean isRecommendInfoEnabled();

    public abstract void fetchMineTabInfo(Callback<MineTabInfo> callback);

    public abstract void showUserProfile(Context context, long uid);

    public abstract void fetchUserProfile(long uid, unnamed.DataCallback<com.alibaba.android.dingtalk.userbase.model.UserProfileObject> callback);

    public abstract void fetchUserProfiles(java.util.List<Long> uids, unnamed.DataCallback<java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>> callback);

    public abstract com.alibaba.android.dingtalk.userbase.model.UserProfileObject getCachedUserProfile(long uid);

    public abstract unnamed.ContactUserObject getContactUser(long uid);
}
