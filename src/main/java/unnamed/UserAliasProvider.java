package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Fills the aliases the signed-in user gave to other users (kept by the IM user service) into
 * profiles. Loaded users are cached by uid, so a fill only asks for users without a cached alias.
 */
public final class UserAliasProvider {
    private static final UserAliasProvider INSTANCE = new UserAliasProvider();
    final Map<Long, User> userCache = new ConcurrentHashMap<>();

    private UserAliasProvider() {
    }

    public static UserAliasProvider getInstance() {
        return INSTANCE;
    }

    /** Fills the profiles (cached aliases first) on a worker thread, then delivers the same list. */
    public void fillAliases(List profiles, DataCallback listener) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new UserFillRunnable(this, profiles, listener));
    }

    /** Loads every profile's alias from the service, cache or not, then delivers the same list. */
    public void reloadAliases(List<? extends UserProfileObject> profiles, DataCallback listener) {
        Map<Long, UserProfileObject> profileMap = new HashMap<>();
        List<Long> uids = new ArrayList<>();
        for (UserProfileObject profile : profiles) {
            if (profile != null) {
                profileMap.put(profile.uid, profile);
                uids.add(profile.uid);
            }
        }
        ((UserService) IMEngine.getIMService(UserService.class)).listUsers(new UserLoadCallback(this, listener, profiles, profileMap), uids);
    }

    /** Loads one profile's alias from the service and delivers the profile. */
    public void loadAlias(UserProfileObject profile, DataCallback<UserProfileObject> listener) {
        ((UserService) IMEngine.getIMService(UserService.class)).getUser(new SingleUserCallback(this, profile, listener), profile.uid);
    }
}
