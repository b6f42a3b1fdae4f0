package unnamed;

public final class OAuthManager$Holder {
    public static final OAuthManager INSTANCE = new OAuthManager();

    private OAuthManager$Holder() {
    }
}
