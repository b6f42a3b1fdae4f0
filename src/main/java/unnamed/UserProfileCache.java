package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

/** The users' profiles last fetched, by uid; also the profile store the IM aliases go into. */
public final class UserProfileCache extends JsonCache<UserProfileObject> {
    UserProfileCache() {
        super("user_profiles", UserProfileObject.class);
    }

    public void saveUserProfiles(List<UserProfileObject> profiles) {
        for (UserProfileObject profile : profiles) {
            if (profile != null) {
                updateUserProfile(profile);
            }
        }
    }

    public UserProfileObject queryUserProfile(long uid) {
        return get(String.valueOf(uid));
    }

    public void updateUserProfile(UserProfileObject profile) {
        put(String.valueOf(profile.uid), profile);
    }

    /** Every cached profile. */
    public List<UserProfileObject> queryAll() {
        return values();
    }
}
