/*
 * Fills an AMDC query with what identifies the app and the device, taken from the application
 * context and Build.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Map;

/** Adds the app's own fields to an AMDC query: app name and version, channel and phone model. */
final class AmdcParamFiller {
    private AmdcParamFiller() {
    }

    /**
     * Any values the map already holds under these four keys are overwritten.
     */
    static void fill(Map<String, Object> params) {
        Context context = AppContext.getInstance().getContext();
        params.put("appName", context.getPackageName());
        params.put("appVersion", DeviceInfoUtils.versionName(context));
        params.put("channel", ChannelUtils.getTtid());
        params.put("machine", Build.MODEL);
    }
}
