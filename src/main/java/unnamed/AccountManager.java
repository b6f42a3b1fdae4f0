package unnamed;

import android.content.SharedPreferences;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.google.gson.Gson;

/** The signed-in user: uid and profile, kept in the preferences across restarts. */
public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private static final String KEY_UID = "account_current_uid";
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
        return json == null ? null : gson.fromJson(json, UserProfileExtensionObject.class);
    }

    /** Saves the profile as the current user's. */
    public void saveUser(UserProfileExtensionObject user) {
        PreferenceUtils.prefs().edit().putLong(KEY_UID, user.uid).apply();
        saveUser(user, user.uid);
    }

    public void saveUser(UserProfileExtensionObject user, long uid) {
        SharedPreferences.Editor editor = PreferenceUtils.prefs().edit();
        editor.putString(KEY_USER + uid, gson.toJson(user)).apply();
    }

    /** Loads the signed-in user's data for the module about to open. */
    public void prepare() {
        ContactInterface.getInstance().prepareUserData();
    }
}
