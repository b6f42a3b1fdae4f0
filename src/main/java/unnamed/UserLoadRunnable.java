package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.User;

import java.util.List;

/**
 * Copies the loaded users' aliases into the waiting profiles (matched by uid), caches the users
 * and delivers every profile; on a failed load users is null and the profiles go out unchanged.
 */
final class UserLoadRunnable implements Runnable {
    final UserLoadCallback loadCallback;
    final List<User> users;

    UserLoadRunnable(UserLoadCallback loadCallback, List<User> users) {
        this.loadCallback = loadCallback;
        this.users = users;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        if (this.users != null) {
            for (User user : this.users) {
                if (user != null) {
                    UserProfileObject profile = (UserProfileObject) this.loadCallback.profileMap.get(user.openId());
                    if (profile != null) {
                        profile.alias = user.alias();
                        profile.aliasPinyin = user.aliasPinyin();
                        this.loadCallback.aliasProvider.userCache.put(profile.uid, user);
                    }
                }
            }
        }
        this.loadCallback.listener.onDataReceived(this.loadCallback.profiles);
    }
}
