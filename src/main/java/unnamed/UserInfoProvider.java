package unnamed;

import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.android.user.model.UserInfoObject;

/** Users' public information, and the signed-in user's own profile, from the user server. */
public final class UserInfoProvider {
    private static final UserInfoProvider INSTANCE = new UserInfoProvider();

    private UserInfoProvider() {
    }

    public static UserInfoProvider getInstance() {
        return INSTANCE;
    }

    public void getUserInfo(long uid, DataCallback<UserInfoObject> listener) {
        ServiceLocator.getService(UserIService.class).getUserInfo(uid, new UserInfoConverter(this, listener));
    }

    /**
     * Fetches the signed-in user's profile and, once checked, keeps it as the account's copy; the
     * listener hears success (null) or "2012" / "2020" for a profile that does not check out.
     */
    public void refreshOwnProfile(DataCallback<Void> listener) {
        long uid = AccountManager.getInstance().getCurrentUid();
        ServiceLocator.getService(UserIService.class).getUserProfileExtension(uid, new CallbackHandler<>(new UserProfileCallback(uid, listener)));
    }
}
