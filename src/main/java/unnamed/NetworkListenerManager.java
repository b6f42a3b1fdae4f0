/*
 * A single instance whose intercept() gives null when AppConfig.hpmDisabled is set, and otherwise
 * whatever HpmResourceManager holds for the URL; null from either path means the request goes out
 * normally.
 */
package unnamed;

import com.uc.webview.export.WebResourceResponse;

/** Answers a request from the device before it reaches the network (the offline packages). */
public final class NetworkListenerManager {
    private static final NetworkListenerManager INSTANCE = new NetworkListenerManager();

    private NetworkListenerManager() {
    }

    public static NetworkListenerManager getInstance() {
        return INSTANCE;
    }

    /** The packaged resource for the URL, or null to go to the network. */
    public WebResourceResponse intercept(String url) {
        return AppConfig.hpmDisabled ? null : HpmResourceManager.getInstance().getResource(url);
    }
}
