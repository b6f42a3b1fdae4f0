/*
 * Picks the names a call screen shows for a user.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/** The names call screens show for a user: the nick for the avatar, the alias given to the user for the name. */
public final class BizCallNumManager {
    private static final BizCallNumManager INSTANCE = new BizCallNumManager();

    private BizCallNumManager() {
    }

    public static BizCallNumManager getInstance() {
        return INSTANCE;
    }

    public interface NameCallback {
        void onNameResolved(String avatar, String nick);
    }

    public void resolveName(UserProfileObject user, NameCallback callback) {
        // The callback runs before this returns, with the nick first and then the shown name. A
        // null user gives null for both.
        callback.onNameResolved(getDisplayName(user, true), getDisplayName(user, false));
    }

    /** forAvatar: the user's own nick; otherwise the alias when there is one, else the nick. */
    public String getDisplayName(UserProfileObject user, boolean forAvatar) {
        if (user == null) {
            return null;
        }
        // With alias "A" and nick "B", the avatar gets "B" and the name gets "A". A null or empty
        // alias falls back to the nick.
        if (!forAvatar && !TextUtils.isEmpty(user.alias)) {
            return user.alias;
        }
        return user.nick;
    }
}
