/*
 * Keeps the app-wide account state in one eagerly created instance, with a public loggedOut flag
 * that logout raises and a successful password login clears. Login and logout both go through the
 * OAuthLogin that getOAuthLogin supplies. On success, login stores the returned profile with
 * AccountManager before it reports back. The server checks go to the HomeIService that
 * ServiceLocator finds, and the overage tip is a plain dialog.
 */
package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.AccountManager;
import unnamed.CallbackHandler;
import unnamed.DataCallback;
import unnamed.DeviceInfoUtils;
import unnamed.HomeIService;
import unnamed.OAuthLogin;
import unnamed.OAuthLoginProvider;
import unnamed.PersonalDeviceModel;
import unnamed.ServiceLocator;
import unnamed.VoipSupportManager;

/** The account module: login, logout and the account checks made at start. */
public class AccountInterface {
    private static final AccountInterface INSTANCE = new AccountInterface();
    /**
     * Starts false and stays true after logout until a later login succeeds; a failed login leaves
     * it unchanged.
     */
    public boolean loggedOut;

    public static AccountInterface getInstance() {
        return INSTANCE;
    }

    /**
     * The same instance as getInstance.
     */
    public static AccountInterface getInterfaceImpl() {
        return INSTANCE;
    }

    public void logout() {
        // Set before the sign-out calls, so it is already true even if one of them throws.
        loggedOut = true;
        getOAuthLogin().logout();
        VoipSupportManager.getInstance().stop();
    }

    /**
     * The artifact registered as NAVIGATOR must be a Navigator, or the cast throws.
     */
    public void startLogin(Activity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/user/login.html");
    }

    /** Asks the server whether this device must start over (log out and log in again). */
    public void checkNeedInit(DataCallback<Boolean> callback) {
        ServiceLocator.getService(HomeIService.class).checkNeedInit(new CallbackHandler<>(callback));
    }

    /** Marks this login as authorised for auto-login. */
    public void authorizeAutoLogin(DataCallback<Void> callback) {
        ServiceLocator.getService(HomeIService.class).authorizeAutoLogin(new CallbackHandler<>(callback));
    }

    /** Tells the user that the plan's quota is passed. */
    public void showUserOverageTip(Activity activity, int userRightsLevel) {
        // With level 3 the message ends in "(level 3)"; the OK button has no listener, so it only
        // dismisses the dialog.
        new AlertDialog.Builder(activity).setMessage("Your plan's limit is reached (level " + userRightsLevel + ")")
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** The login module's sign-in service. */
    public OAuthLogin getOAuthLogin() {
        // A new provider on every call, so logout and login each work with a separate object.
        return new OAuthLoginProvider();
    }

    /** Signs in with mobile and password from this device; the profile becomes the current user's. */
    public void login(String mobile, String password, DataCallback<UserProfileExtensionObject> callback) {
        getOAuthLogin().loginWithPassword(PersonalDeviceModel.forThisDevice(), mobile, password, DeviceInfoUtils.appKey, null, new DataCallback<UserProfileExtensionObject>() {
            @Override
            public void onDataReceived(UserProfileExtensionObject profile) {
                // The profile is saved and the flag cleared before the caller hears of success, so
                // its callback already sees the new current user.
                AccountManager.getInstance().saveUser(profile);
                loggedOut = false;
                callback.onDataReceived(profile);
            }

            @Override
            public void onException(String code, String reason) {
                // Errors pass through unchanged, and progress updates are dropped.
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }
}
