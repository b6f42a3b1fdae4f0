/*
 * A singleton that routes through the Navigator artifact. navigate turns a digits-only string into
 * CONFERENCE_ROUTE followed by those digits, e.g. "12345", and passes any other URL unchanged; it
 * needs a non-null url, since it calls matches on it. Web pages go to WEB_PAGE_ROUTE with the URL
 * and flags as intent extras. The current conference is requested from ConfIService, and a
 * NavigateDataCallback wrapped in CallbackHandler receives the answer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.teleconf.sdk.idl.service.ConfIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import android.os.Bundle;

/**
 * Opens a URL configured by the server (ads, market pages) through the Navigator, or a
 * conference's screen by its id.
 */
public final class ConfNavigator {
    private static final ConfNavigator INSTANCE = new ConfNavigator();

    private ConfNavigator() {
    }

    public static ConfNavigator getInstance() {
        return INSTANCE;
    }

    /** Opens the URL; a conference id (digits only) opens that conference. */
    public void navigate(Context context, String url, IntentRewriter rewriter) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(url.matches("\\d+") ? CONFERENCE_ROUTE + url : url, rewriter);
    }

    /** Opens the conference the signed-in user is in, if any. */
    public void openCurrentConference(Activity activity) {
        // The lookup is asynchronous, and the navigation itself is left to NavigateDataCallback.
        ServiceLocator.getService(ConfIService.class).current(new CallbackHandler<>(new NavigateDataCallback(activity)));
    }

    /** A conference's screen, by its id. */
    static final String CONFERENCE_ROUTE = "https://qr.app.example/conference/current.html?conference_id=";

    /** Opens a web page in the in-app browser with its title bar shown or not, full screen or not. */
    public void openUrlWithFlags(Context context, String url, Bundle extras, boolean showTitleBar, boolean fullScreen) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(WEB_PAGE_ROUTE, extras, intent -> {
            // The rewriter lambda puts the URL and both flags into the intent the Navigator builds
            // for WEB_PAGE_ROUTE.
            intent.putExtra("url", url);
            intent.putExtra("show_title_bar", showTitleBar);
            intent.putExtra("full_screen", fullScreen);
            return intent;
        });
    }

    /** Opens a web page in the in-app browser (the page/link route), with the given extras. */
    public void openUrl(Context context, String url, Bundle extras) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(WEB_PAGE_ROUTE, extras, intent -> intent.putExtra("url", url));
    }

    /** The in-app browser's route. */
    public static final String WEB_PAGE_ROUTE = "https://qr.app.example/page/link";
}
