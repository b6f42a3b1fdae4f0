/*
 * Fills alias and alias pinyin into a list of user profiles on a worker thread. Profiles whose
 * user is in the alias provider's cache are filled right away. The rest are collected by uid and
 * requested in one listUsers call, and UserListFillCallback fills them and delivers the whole
 * original list to the listener.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UserFillRunnable implements Runnable {
    final UserAliasProvider aliasProvider;
    final List profiles;
    final DataCallback listener;

    UserFillRunnable(UserAliasProvider aliasProvider, List profiles, DataCallback listener) {
        this.aliasProvider = aliasProvider;
        this.profiles = profiles;
        this.listener = listener;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    // Uses cached aliases where present and loads the remaining users from the IM service.
    @Override
    public final void run() {
        Map<Long, UserProfileObject> userProfileObjectMap = new HashMap<>();
        List<Long> userIdList = new ArrayList<>();
        // A null or empty input is answered at once with an empty list, without calling the IM
        // service.
        if (this.profiles == null || this.profiles.size() <= 0) {
            this.listener.onDataReceived(new ArrayList<>(0));
            return;
        }
        for (int i = 0; i < this.profiles.size(); i++) {
            UserProfileObject userProfileObject = (UserProfileObject) this.profiles.get(i);
            if (userProfileObject != null) {
                // A cached user with an empty alias counts as missing and is fetched again.
                User user = this.aliasProvider.userCache.get(userProfileObject.uid);
                if (user == null || TextUtils.isEmpty(user.alias())) {
                    userIdList.add(userProfileObject.uid);
                    // Keyed by uid so the returned users can be matched back to their profiles.
                    // For example, with profiles for uid 1 (cached with an alias), uid 2 (not
                    // cached) and a null entry, only uid 2 is requested. The listener still gets
                    // all three entries.
                    userProfileObjectMap.put(userProfileObject.uid, userProfileObject);
                } else {
                    userProfileObject.alias = user.alias();
                    userProfileObject.aliasPinyin = user.aliasPinyin();
                }
            }
        }
        // Called even when every profile was filled from the cache, in which case the id list is
        // empty. The full profiles list is passed on so delivery includes cached and fetched
        // entries.
        IMEngine.getIMService(UserService.class).listUsers(new UserListFillCallback(this.aliasProvider, userProfileObjectMap, this.listener, this.profiles), userIdList);
    }
}
