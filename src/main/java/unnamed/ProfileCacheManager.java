/*
 * Keeps one process-wide UserCache, a concurrent map from uid to profile, reached through the
 * singleton; profiles stay until the process ends, since nothing here removes them.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The profiles the app has loaded this session, by uid. */
public final class ProfileCacheManager {
    private static final ProfileCacheManager INSTANCE = new ProfileCacheManager();
    private final UserCache userCache = new UserCache();

    private ProfileCacheManager() {
    }

    public static ProfileCacheManager getInstance() {
        return INSTANCE;
    }

    public UserCache getUserCache() {
        return userCache;
    }

    public static final class UserCache {
        /**
         * ConcurrentHashMap lets threads read and update without locks; it rejects null values,
         * which is why update skips a null profile.
         */
        private final Map<Long, UserProfileObject> profiles = new ConcurrentHashMap<>();

        /** Keeps the profile in place of the older one; null is ignored. */
        public void update(UserProfileObject profile) {
            if (profile != null) {
                profiles.put(profile.uid, profile);
            }
        }

        public UserProfileObject get(long uid) {
            return profiles.get(uid);
        }

        /** The uid of the cached user with this mobile, 0 when none. */
        public long uidOfMobile(String mobile) {
            if (mobile == null) {
                return 0L;
            }
            // A linear scan over the cached profiles; when several share a mobile, the first the
            // iteration meets wins, and that order is not defined.
            for (UserProfileObject profile : profiles.values()) {
                // equals is called on the argument, so a profile with a null mobile is skipped
                // rather than throwing.
                if (mobile.equals(profile.mobile)) {
                    return profile.uid;
                }
            }
            return 0L;
        }
    }
}
