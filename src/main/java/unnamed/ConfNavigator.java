package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import android.os.Bundle;

/** Opens a URL configured by the server (ads, market pages) through the Navigator. */
public final class ConfNavigator {
    private static final ConfNavigator INSTANCE = new ConfNavigator();

    private ConfNavigator() {
    }

    public static ConfNavigator getInstance() {
        return INSTANCE;
    }

    public void navigate(Context context, String url, IntentRewriter rewriter) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(url, rewriter);
    }

    /** Opens a web page in the in-app browser with its title bar shown or not, full screen or not. */
    public void openUrlWithFlags(Context context, String url, Bundle extras, boolean showTitleBar, boolean fullScreen) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(WEB_PAGE_ROUTE, extras, intent -> {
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
