/*
 * Stand-in for the OAuth server: keeps the registered apps (app id and the host it may redirect
 * to) and the codes it issued; an authorization for a signed-in user answers the redirect location
 * with a new code.
 */
package standin;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.ServiceCallback;
import unnamed.OAuthIService;

public final class OAuthServer implements OAuthIService {
    private final Map<String, String> apps = new HashMap<>();
    /** Issued codes: code to "appId:uid". */
    public final Map<String, String> codes = new HashMap<>();

    public void registerApp(String appId, String redirectHost) {
        apps.put(appId, redirectHost);
    }

    @Override
    public void authorize(String appId, String redirectUri, String state, long uid, ServiceCallback<String> callback) {
        if (uid == 0) {
            callback.onException("11002", "not signed in", null);
        } else if (!apps.containsKey(appId)) {
            callback.onException("11001", "invalid appid", null);
        } else if (redirectUri == null || !apps.get(appId).equals(Uri.parse(redirectUri).getHost())) {
            callback.onException("11003", "redirect_uri not allowed", null);
        } else {
            String code = UUID.randomUUID().toString().replace("-", "");
            codes.put(code, appId + ":" + uid);
            Uri.Builder location = Uri.parse(redirectUri).buildUpon().appendQueryParameter("code", code);
            if (state != null) {
                location.appendQueryParameter("state", state);
            }
            callback.onLoadSuccess(location.build().toString());
        }
    }
}
