/*
 * Static accessors. The app key and the device id come from DeviceInfoUtils, and the session id
 * comes from preferences under "login_sid".
 */
package unnamed;

/** App-wide values the network layers send: app key, session id and device id. */
final class GlobalConfig {
    private static final String KEY_SID = "login_sid";

    private GlobalConfig() {
    }

    static String getAppKey() {
        return DeviceInfoUtils.appKey;
    }

    /** The signed-in session; kept with the user's preferences, so a logout drops it. */
    static String getSid() {
        // Null until saveSid has stored a value.
        return PreferenceUtils.getString(KEY_SID, null);
    }

    static void saveSid(String sid) {
        // A null sid is passed on to PreferenceUtils as it is.
        PreferenceUtils.putString(KEY_SID, sid);
    }

    static String getDeviceId() {
        return DeviceInfoUtils.getStoredDeviceId();
    }
}
