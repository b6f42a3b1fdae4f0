package unnamed;

/** Outcome of an authorization: the redirect URL to load, or the error code and message. */
public interface OAuthManager$Callback {
    void onSuccess(String redirectUrl);

    void onFailure(String code, String msg);
}
