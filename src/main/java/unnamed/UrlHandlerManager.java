package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/** Deep links in web pages: a link to one of the app's own screens opens that screen. */
public final class UrlHandlerManager {
    private static final UrlHandlerManager INSTANCE = new UrlHandlerManager();
    /** The host of the app's screen routes (https://qr.app.example/page/...). */
    static final String ROUTE_HOST = "qr.app.example";

    private UrlHandlerManager() {
    }

    public static UrlHandlerManager getInstance() {
        return INSTANCE;
    }

    /** Opens the app screen the URL names; false when it names none. */
    public boolean handleUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        if (activity == null || !"https".equals(uri.getScheme()) || !ROUTE_HOST.equals(uri.getHost())) {
            return false;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url);
        return true;
    }
}
