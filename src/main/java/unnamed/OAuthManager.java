package unnamed;

/**
 * The OAuth shortcut of the browser. Its pieces are OAuthManager$Holder (the instance),
 * OAuthManager$Callback (the outcome) and OAuthManager$3 (the answer of OAuthService.authorize).
 */
public final class OAuthManager {
    OAuthManager() {
    }
}
