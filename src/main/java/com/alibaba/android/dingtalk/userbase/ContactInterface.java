package com.alibaba.android.dingtalk.userbase;

import android.content.Context;

import com.alibaba.android.user.impl.ContactInterfaceImpl;

import unnamed.Callback;
import unnamed.MineTabInfo;
import unnamed.AppContext;
import unnamed.DataCallback;
import android.app.Activity;
import android.os.Bundle;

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

    /** Hydro mode value: pages load their resources through the web view only. */
    public static final int HYDRO_MODE_OFF = 0;

    /** Fetches the device-risk (WUA) token. */
    public abstract void fetchWua(Context context, DataCallback<String> callback);

    /** The Hydro loader's mode (HYDRO_MODE_OFF or on), as configured in the storage key "hydro_mode". */
    public abstract int getHydroMode();

    /** The contact module's key/value storage, kept across restarts. */
    public static Storage getStorage() {
        return Storage.INSTANCE;
    }

    public static final class Storage {
        static final Storage INSTANCE = new Storage();

        private Storage() {
        }

        private static android.content.SharedPreferences prefs() {
            return AppContext.getInstance().getContext().getSharedPreferences("contact_storage", Context.MODE_PRIVATE);
        }

        public String getValue(String key) {
            return prefs().getString(key, null);
        }

        public void setValue(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }
    }

    /** Opens the profile screen of a user. */
    public abstract void showUserProfile(Context context, long uid);

    /** The signed-in user's employee record in the organisation, or null when not in it. */
    public abstract com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject getOrgEmployeeExtension(long orgId);

    /** A user's profile with organisations; orgId 0 means any organisation. */
    public abstract void getUserProfileExtension(long uid, long orgId, DataCallback<com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject> callback);

    /** The profiles of the users; refresh asks the server instead of what this device knows. */
    public abstract void getUserProfileList(java.util.List<Long> uids, DataCallback<java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>> callback, boolean refresh);

    /** Opens the contact picker; the bundle's extras say how it picks and what runs on the result. */
    public abstract void chooseContacts(Context context, android.os.Bundle bundle);

    /** Opens the settings of burn-after-reading chats. */
    public abstract void openBurnChatSettings(android.app.Activity activity);
    public abstract void openUserProfile(Activity activity, long uid, Bundle extras);

    public abstract void openRegionPicker(Activity activity, Bundle extras);
}
