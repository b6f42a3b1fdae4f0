/*
 * Declares the remote call OAuthServiceImpl makes; state is passed through as read from the URL
 * and may be null.
 */
package unnamed;

/** RPC: authorizes a third-party app for the signed-in user; answers the redirect location. */
public interface OAuthIService {
    void authorize(String appId, String redirectUri, String state, long uid, ServiceCallback<String> callback);
}
