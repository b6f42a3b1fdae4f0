package unnamed;

/** A profile as the login server sends it. */
public final class UserProfileExtensionModel {
    public Long uid;
    public String alias;
    public String aliasPinyin;
}
