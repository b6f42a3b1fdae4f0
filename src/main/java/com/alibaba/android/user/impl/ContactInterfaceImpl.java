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
import unnamed.PreferenceUtils;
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

    @Override
    public void putString(String key, String value) {
        PreferenceUtils.putString("contact_" + AccountManager.getInstance().getCurrentUid() + "_" + key, value);
    }

    @Override
    public String getString(String key) {
        return PreferenceUtils.getString("contact_" + AccountManager.getInstance().getCurrentUid() + "_" + key, null);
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

    @Override
    public void showUserProfile(Context context, long uid) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.app.example/user/profile.html", intent -> intent.putExtra("user_id", uid));
    }

    @Override
    public com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject getOrgEmployeeExtension(long orgId) {
        UserProfileExtensionObject me = AccountManager.getInstance().getCurrentUser();
        if (me != null && me.orgEmployees != null) {
            for (com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject employee : me.orgEmployees) {
                if (employee.orgId == orgId) {
                    return employee;
                }
            }
        }
        return null;
    }

    /** The signed-in user's own profile, or the user server's profile of another user (null for uid 0). */
    @Override
    public void getUserProfileExtension(long uid, long orgId, DataCallback<UserProfileExtensionObject> callback) {
        if (uid == 0L) {
            callback.onDataReceived(null);
        } else if (uid == AccountManager.getInstance().getCurrentUid()) {
            callback.onDataReceived(AccountManager.getInstance().getCurrentUser());
        } else {
            unnamed.ServiceLocator.getService(com.alibaba.android.user.idl.services.UserIService.class).getUserProfileExtension(uid, new unnamed.CallbackHandler<>(callback));
        }
    }

    /** The IM server's user store answers every time: this device keeps no profiles of its own. */
    @Override
    public void getUserProfileList(java.util.List<Long> uids, DataCallback<java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>> callback, boolean refresh) {
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.UserService.class).listUsers(new ProfilesCallback(callback), uids);
    }

    @Override
    public void chooseContacts(Context context, android.os.Bundle bundle) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.app.example/im/contact_select.html", bundle, null);
    }

    @Override
    public void openBurnChatSettings(android.app.Activity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/im/burn_chat_settings.html");
    }

    /** Turns the IM server's users into profiles. */
    private static final class ProfilesCallback implements com.alibaba.wukong.Callback<java.util.List<com.alibaba.wukong.im.User>> {
        private final DataCallback<java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>> callback;

        ProfilesCallback(DataCallback<java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(java.util.List<com.alibaba.wukong.im.User> users) {
            java.util.List<com.alibaba.android.dingtalk.userbase.model.UserProfileObject> profiles = new java.util.ArrayList<>();
            for (com.alibaba.wukong.im.User user : users) {
                com.alibaba.android.dingtalk.userbase.model.UserProfileObject profile = new com.alibaba.android.dingtalk.userbase.model.UserProfileObject();
                profile.uid = user.openId();
                profile.alias = user.alias();
                profile.aliasPinyin = user.aliasPinyin();
                profiles.add(profile);
            }
            callback.onDataReceived(profiles);
        }

        @Override
        public void onException(String code, String reason) {
            callback.onException(code, reason);
        }

        @Override
        public void onProgress(java.util.List<com.alibaba.wukong.im.User> data, int progress) {
        }
    }

    /** Opens the user's (or robot's) profile screen, the extras going along. */
    @Override
    public void openUserProfile(android.app.Activity activity, long uid, android.os.Bundle extras) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/user/profile.html", extras, intent -> intent.putExtra("user_id", uid));
    }

    /** Opens the region picker with the extras (its regions); the pick is sent as a local broadcast. */
    @Override
    public void openRegionPicker(android.app.Activity activity, android.os.Bundle extras) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/user/region_picker.html", extras, null);
    }
}
