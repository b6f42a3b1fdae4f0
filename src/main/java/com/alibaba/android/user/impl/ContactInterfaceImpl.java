package com.alibaba.android.user.impl;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import standin.HomeServer;
import unnamed.AccountManager;
import unnamed.Callback;
import unnamed.MineTabInfo;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import unnamed.DataCallback;
import unnamed.MainThreadHandler;

/** The contact module: the signed-in user's data and the contact screens. */
public final class ContactInterfaceImpl extends ContactInterface {
    private static final ContactInterfaceImpl INSTANCE = new ContactInterfaceImpl();
    private UserProfileExtensionObject userData;

    private ContactInterfaceImpl() {
    }

    public static ContactInterfaceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void startAddFriend(Context context) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.app.example/page/add_friend");
    }

    /** Loads the signed-in user's profile from the account store. */
    @Override
    public void prepareUserData() {
        userData = AccountManager.getInstance().getCurrentUser();
    }

    @Override
    public void refreshUserData() {
        prepareUserData();
    }

    /** The contacts page has an entry once the user is known. */
    @Override
    public boolean hasContactEntry() {
        return userData != null;
    }

    /** The organisation entry shows when the user works in an organisation. */
    @Override
    public boolean hasOrgEntry() {
        return userData != null && userData.orgEmployees != null && !userData.orgEmployees.isEmpty();
    }

    @Override
    public boolean isRecommendInfoEnabled() {
        return hasOrgEntry();
    }

    @Override
    public void fetchMineTabInfo(Callback<MineTabInfo> callback) {
        callback.onResult(HomeServer.getInstance().mineTabInfo);
    }

    /** The token comes from the security SDK, made off the main thread; the answer comes on it. */
    @Override
    public void fetchWua(Context context, DataCallback<String> callback) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(() -> {
            String token = SecurityGuardManager.getInstance(context).getSecurityBodyComp().getSecurityBodyData(String.valueOf(System.currentTimeMillis()));
            MainThreadHandler.getInstance().post(() -> {
                if (token == null) {
                    callback.onException("2", "no wua token");
                } else {
                    callback.onDataReceived(token);
                }
            });
        });
    }

    /** On (1) unless the storage key "hydro_mode" says otherwise. */
    @Override
    public int getHydroMode() {
        String mode = getStorage().getValue("hydro_mode");
        return mode == null ? 1 : Integer.parseInt(mode);
    }
}
