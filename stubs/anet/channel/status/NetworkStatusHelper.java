/*
 * Stand-in for the network library's network status (its obfuscated names kept: a = status,
 * f = connected, d = Wi-Fi BSSID), read from the platform's ConnectivityManager and WifiManager
 * once startListener has given it a context; before that it reports no network.
 */
package anet.channel.status;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public final class NetworkStatusHelper {
    private static Context context;

    public enum NetworkStatus {
        NONE, WIFI, MOBILE;

        public boolean isWifi() {
            return this == WIFI;
        }
    }

    private NetworkStatusHelper() {
    }

    public static synchronized void startListener(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static NetworkInfo active() {
        Context ctx;
        synchronized (NetworkStatusHelper.class) {
            ctx = context;
        }
        ConnectivityManager cm = ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static NetworkStatus a() {
        NetworkInfo info = active();
        if (info == null || !info.isConnected()) {
            return NetworkStatus.NONE;
        }
        // Any link that is not Wi-Fi counts as MOBILE, whereas the network library tells 2G, 3G
        // and 4G apart.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkStatus.WIFI : NetworkStatus.MOBILE;
    }

    public static boolean f() {
        NetworkInfo info = active();
        return info != null && info.isConnected();
    }

    public static String d() {
        Context ctx;
        synchronized (NetworkStatusHelper.class) {
            ctx = context;
        }
        WifiManager wifi = ctx == null ? null : (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? null : info.getBSSID();
    }
}
