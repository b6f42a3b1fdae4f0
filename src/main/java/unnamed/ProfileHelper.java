/*
 * Holds one Bridge in a process-wide singleton; the bridge updates the shared profile cache and
 * marks the friend request object in place, so every holder of that object sees it accepted.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/** Keeps the local copies in step after a change made on a profile. */
public final class ProfileHelper {
    private static final ProfileHelper INSTANCE = new ProfileHelper();
    private final Bridge bridge = new Bridge();

    private ProfileHelper() {
    }

    public static ProfileHelper getInstance() {
        return INSTANCE;
    }

    public Bridge getBridge() {
        return bridge;
    }

    public static final class Bridge {
        /** After an accepted request: the user is cached and the request the screen holds is marked accepted. */
        public void update(UserProfileObject user, FriendRequestObject request) {
            // The cache ignores a null user, so either argument may be null and the other still
            // takes effect.
            ProfileCacheManager.getInstance().getUserCache().update(user);
            if (request != null) {
                // The status is set on the passed object itself; nothing is sent to the server
                // here.
                request.status = FriendRequestObject.FriendRequestStatus.ACCEPTED;
            }
        }
    }
}
