/*
 * An eager singleton that owns one each of the common-contact, user-profile and official-contact
 * caches, built with it and never replaced. Every caller of a getter therefore shares the same
 * cache, and ContactDataManager reads and fills the profile cache through it.
 */
package unnamed;

/** The contact module's local caches. */
public final class ContactCacheManager {
    private static final ContactCacheManager INSTANCE = new ContactCacheManager();
    private final CommonContactCache commonContactCache = new CommonContactCache();
    private final UserProfileCache userProfileCache = new UserProfileCache();
    private final OfficialContactCache officialContactCache = new OfficialContactCache();

    private ContactCacheManager() {
    }

    public static ContactCacheManager getInstance() {
        return INSTANCE;
    }

    public CommonContactCache getCommonContactCache() {
        return commonContactCache;
    }

    public UserProfileCache getUserProfileCache() {
        return userProfileCache;
    }

    public OfficialContactCache getOfficialContactCache() {
        return officialContactCache;
    }
}
