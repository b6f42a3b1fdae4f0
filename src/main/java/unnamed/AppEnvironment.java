/*
 * Builds the user agent text for the app's own HTTP requests from the app and platform versions
 * and the device model.
 */
package unnamed;

import android.os.Build;

/** The running app's environment. */
final class AppEnvironment {
    private static final AppEnvironment INSTANCE = new AppEnvironment();
    private final Config config = new Config();

    static AppEnvironment getInstance() {
        return INSTANCE;
    }

    Config getConfig() {
        return config;
    }

    static final class Config {
        /** The user agent the app's own HTTP requests send. */
        String getWKUserAgent() {
            // Rebuilt on every call. Version V, release R and model M give "Rimet/V (Android R;
            // M)".
            return "Rimet/" + DeviceInfoUtils.versionName(AppContext.getInstance().getContext()) + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
    }
}
