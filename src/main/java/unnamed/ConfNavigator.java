package unnamed;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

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
}
