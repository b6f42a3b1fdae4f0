package unnamed;

/** The users' profile store. */
public final class UserProfileManager {
    private static final UserProfileManager INSTANCE = new UserProfileManager();

    private UserProfileManager() {
    }

    public static UserProfileManager getInstance() {
        return INSTANCE;
    }

    /** The store is the contact module's profile cache. */
    public UserProfileCache getUserProfileDao() {
        return ContactCacheManager.getInstance().getUserProfileCache();
    }
}
