/*
 * Keeps the signed-in user's uid and, for each uid, a Gson-serialized profile in the shared
 * preferences, so both last across restarts. getCurrentUser reads the profile stored under the
 * current uid, which saveUser(user) sets. The other helpers reach services: the third-party token
 * login through LoginIService, user-data preparation, and the nickname from the latest IM auth
 * info.
 */
package unnamed;

import android.content.SharedPreferences;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.google.gson.Gson;

/** The signed-in user: uid and profile, kept in the preferences across restarts. */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    /**
     * When no uid is stored, getCurrentUid returns the default 0.
     */
    private static final String KEY_UID = "account_current_uid";
    /**
     * Prefix of the per-user key, with the uid appended: uid 42 gives "account_user_42".
     */
    private static final String KEY_USER = "account_user_";
    private final Gson gson = new Gson();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public long getCurrentUid() {
        return PreferenceUtils.prefs().getLong(KEY_UID, 0L);
    }

    public long getUid() {
        return getCurrentUid();
    }

    public UserProfileExtensionObject getCurrentUser() {
        String json = PreferenceUtils.prefs().getString(KEY_USER + getCurrentUid(), null);
        // Null when no profile was saved under the current uid.
        return json == null ? null : gson.fromJson(json, UserProfileExtensionObject.class);
    }

    /** Saves the profile as the current user's. */
    public void saveUser(UserProfileExtensionObject user) {
        // The uid is written first, so the profile saved next becomes the one getCurrentUser
        // reads; apply updates the in-memory preferences at once and writes to disk later.
        PreferenceUtils.prefs().edit().putLong(KEY_UID, user.uid).apply();
        saveUser(user, user.uid);
    }

    public void saveUser(UserProfileExtensionObject user, long uid) {
        SharedPreferences.Editor editor = PreferenceUtils.prefs().edit();
        // Stores the profile under uid without touching the current uid, so a profile for another
        // uid does not become the current user.
        editor.putString(KEY_USER + uid, gson.toJson(user)).apply();
    }

    /**
     * Logs in to a third-party service with a ticket's access token; the listener gets the uid
     * the server finds for it. remember keeps the token for the next start.
     */
    public void loginWithThirdAccessToken(android.content.Context context, String accessToken, boolean remember, DataCallback<Long> callback) {
        // The token is stored only after the server accepts it; a failure passes the code and
        // reason on and drops the throwable.
        ServiceLocator.getService(com.alibaba.android.dingtalk.userbase.service.LoginIService.class).loginWithThirdAccessToken(accessToken, new ServiceCallback<Long>() {
            @Override
            public void onLoadSuccess(Long uid) {
                if (remember) {
                    PreferenceUtils.putString("third_access_token", accessToken);
                }
                callback.onDataReceived(uid);
            }

            @Override
            public void onException(String code, String reason, Throwable throwable) {
                callback.onException(code, reason);
            }
        });
    }

    /** Loads the signed-in user's data for the module about to open. */
    public void prepare() {
        ContactInterface.getInstance().prepareUserData();
    }

    /** The signed-in user's first organisation; null when the user is in none. */
    public Long getCurrentOrgId() {
        UserProfileExtensionObject user = getCurrentUser();
        // The first entry's orgId wins; a missing profile, a null employee list or an empty one
        // all give null.
        return user == null || user.orgEmployees == null || user.orgEmployees.isEmpty() ? null : user.orgEmployees.get(0).orgId;
    }

    /** The signed-in user's nickname as the IM server has it; "" when signed out. */
    public String getNickname() {
        com.alibaba.wukong.auth.AuthInfo info = com.alibaba.wukong.auth.AuthService.getInstance().getLatestAuthInfo();
        return info == null || info.getNickname() == null ? "" : info.getNickname();
    }
}
