/*
 * Parses the URL and checks its required parameters, then passes them with the current user's uid
 * to OAuthIService, which answers the same callback directly.
 */
package unnamed;

import android.net.Uri;

/** Reads an authorize URL's parameters and asks the OAuth server for the signed-in user. */
public final class OAuthServiceImpl implements OAuthService {
    @Override
    public void authorize(String url, ServiceCallback<String> callback) {
        Uri uri = Uri.parse(url);
        String appId = uri.getQueryParameter("appid");
        String redirectUri = uri.getQueryParameter("redirect_uri");
        // Missing appid or redirect_uri fails with "400" before any call; for example, "?appid=a"
        // fails. A missing state is sent as null.
        if (appId == null || redirectUri == null) {
            callback.onException("400", "invalid request", null);
            return;
        }
        ServiceLocator.getService(OAuthIService.class).authorize(appId, redirectUri, uri.getQueryParameter("state"),
                AccountManager.getInstance().getCurrentUid(), callback);
    }
}
