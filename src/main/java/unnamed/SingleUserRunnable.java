/*
 * Runs once a single user load ends. On success it fills the profile's alias and alias pinyin from
 * the user and caches the user in the alias provider. Either way, it then passes the same profile
 * object to the listener.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.User;

/**
 * Copies the loaded user's alias into the profile, caches the user and delivers the profile; a
 * null user (failed load) delivers the profile unchanged.
 */
final class SingleUserRunnable implements Runnable {
    final SingleUserCallback userCallback;
    final User user;

    SingleUserRunnable(SingleUserCallback userCallback, User user) {
        this.userCallback = userCallback;
        this.user = user;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        if (this.user != null) {
            this.userCallback.profile.alias = this.user.alias();
            this.userCallback.profile.aliasPinyin = this.user.aliasPinyin();
            // The cache key comes from the profile's uid, not from the loaded user, so the entry
            // is stored under the id that was asked for.
            this.userCallback.aliasProvider.userCache.put(this.userCallback.profile.uid, this.user);
        }
        // Also runs when user is null, so the listener is answered even when the load failed.
        this.userCallback.listener.onDataReceived(this.userCallback.profile);
    }
}
