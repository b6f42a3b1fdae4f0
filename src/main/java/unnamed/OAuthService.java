/*
 * Implemented by OAuthServiceImpl; the answer or error arrives through the ServiceCallback.
 */
package unnamed;

/** Authorizes an OAuth authorize URL; answers the redirect location to load. */
public interface OAuthService {
    void authorize(String url, ServiceCallback<String> callback);
}
