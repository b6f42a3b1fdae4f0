/*
 * Static helpers behind the device tasks. They keep the device id and a per-installation uuid in
 * the "device" preferences, build the JSON payloads the device id and base update list requests
 * send, sign the update-list request through SignatureHelper, and read OS, Wi-Fi and package
 * facts. A JSON or package lookup failure never throws; it gives "{}" or "0" instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Device facts for the device tasks. The device id and uuid are kept in their own preferences, so
 * a logout (which clears the user's) keeps them.
 */
public final class DeviceInfoUtils {
    /** The app key the requests are signed with (the same one SignatureHelper uses). */
    public static final String appKey = "YOUR_APP_KEY";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_UUID = "device_uuid";

    private DeviceInfoUtils() {
    }

    /**
     * Every call reopens the preferences by name through AppContext rather than keeping a field.
     */
    private static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("device", Context.MODE_PRIVATE);
    }

    static String getStoredDeviceId() {
        // This is null until saveDeviceId has run.
        return prefs().getString(KEY_DEVICE_ID, null);
    }

    static void saveDeviceId(String deviceId) {
        prefs().edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    /** A random id made once for this installation. */
    static synchronized String getDeviceUuid(Context context) {
        // The method is synchronized so two threads cannot each create and store a different uuid.
        // apply() updates the in-memory preferences at once, so the next call reads the same
        // value.
        String uuid = prefs().getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs().edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    static String getNewDeviceIdData(Context context) {
        try {
            // The uuid ties this payload to the installation; brand and model come from Build.
            return new JSONObject().put("uuid", getDeviceUuid(context)).put("brand", Build.BRAND).put("model", Build.MODEL).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    static String getBaseUpdateListData(Context context) {
        try {
            return new JSONObject().put("version", versionName(context)).put("sdk", Build.VERSION.SDK_INT).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    static String signBaseUpdateListRequest(Context context, String imei, String imsi, String time, String data) {
        // The method name and version "1.0" are fixed. SignatureHelper takes data before time, the
        // reverse of this method's parameter order.
        return SignatureHelper.signRequest(context, "mtop.atlas.getBaseUpdateList", "1.0", imei, imsi, data, time);
    }

    static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // This is null when there is no Wi-Fi service or no connection info.
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    static String getAppVersionCode(Context context) {
        try {
            // The long version code is returned as a string, and "0" when the package cannot be
            // found.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    static String versionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing versionName becomes "0", like a missing package.
            return name == null ? "0" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
