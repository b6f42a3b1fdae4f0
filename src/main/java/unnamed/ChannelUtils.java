/*
 * Builds the ttid from the fixed channel, the fixed prefix and the running app's version name,
 * read on each call.
 */
package unnamed;

/** The install channel as the servers know it (ttid): channel@app_version. */
final class ChannelUtils {
    private static final String CHANNEL = "official";

    private ChannelUtils() {
    }

    static String getTtid() {
        return CHANNEL + "@rimet_android_" + DeviceInfoUtils.versionName(AppContext.getInstance().getContext());
    }
}
