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

    /** A value the contact module keeps for the signed-in user across restarts. */
    public abstract void putString(String key, String value);

    public abstract String getString(String key);
}
