package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/** Helpers on users. */
public final class UserUtils {
    private UserUtils() {
    }

    /** The name a mail to the user is addressed with: the alias when set, else the nick. */
    public static String buildMailUser(UserProfileObject user) {
        if (user == null) {
            return null;
        }
        return TextUtils.isEmpty(user.alias) ? user.nick : user.alias;
    }
}
