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
import android.app.Activity;
import android.os.Bundle;
import com.alibaba.android.dingtalk.userbase.AbsSearchBreadCrumbsFragment;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.wukong.im.Conversation;
import java.util.List;
import unnamed.AppContext;
import unnamed.CallbackHandler;
import unnamed.PickerSearchFragment;
import unnamed.ServiceLocator;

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

    /** Opens the contact picker (qr.app.example/im/contact_select.html) with the extras and the limits. */
    @Override
    public void chooseContacts(Activity activity, String conversationId, int chooseMode, int countLimit, int countLimitTips, boolean filterMyself, Bundle extras) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/im/contact_select.html", extras, intent -> {
            intent.putExtra("conversation_id", conversationId);
            intent.putExtra("choose_mode", chooseMode);
            intent.putExtra("count_limit", countLimit);
            intent.putExtra("count_limit_tips", countLimitTips);
            intent.putExtra("filter_myself", filterMyself);
            return intent;
        });
    }

    @Override
    public DingtalkBaseFragment newSearchFragment() {
        return new PickerSearchFragment();
    }

    @Override
    public AbsSearchBreadCrumbsFragment newBreadCrumbsSearchFragment() {
        return new PickerSearchFragment();
    }

    @Override
    public void openConversation(Conversation conversation) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AppContext.getInstance().getContext()).to("https://qr.dingtalk.com/page/conversation", intent -> {
            intent.putExtra("conversation_id", conversation.conversationId());
            intent.putExtra("conversation", conversation);
            return intent;
        });
    }

    /** A user's profile from the user server. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fetchUserProfile(long uid, DataCallback<UserProfileObject> callback) {
        ServiceLocator.getService(UserIService.class).getUserProfileExtension(uid, new CallbackHandler<UserProfileExtensionObject>((DataCallback) callback));
    }

    /** The identities matched to users by the user server (uid 0 for no user). */
    @Override
    public void fetchUserIdentities(List<UserIdentityObject> identities, DataCallback<List<UserIdentityObject>> callback) {
        ServiceLocator.getService(UserIService.class).matchIdentities(identities, new CallbackHandler<>(callback));
    }
}
