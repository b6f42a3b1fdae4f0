package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.android.rimet.receiver.ConnectionChangeReceiver;
import com.alibaba.wukong.settings.CloudSettingService;

/**
 * Keeps the timezone offset the server sets for the user (cloud setting "timezone_offset", in
 * minutes from UTC). It is read again when the setting changes, and on the next connectivity
 * change when a read could not be made (offline or failed).
 */
public final class TimezoneManager {
    static final String KEY = "timezone_offset";
    private static final String PREF_OFFSET = "pref_key_timezone_offset";
    private static TimezoneManager instance;
    boolean needRefresh;
    private Context context;
    private CloudSettingChangeListener settingListener;
    private ConnectionChangeReceiver connectionReceiver;

    public static synchronized TimezoneManager getInstance() {
        if (instance == null) {
            instance = new TimezoneManager();
        }
        return instance;
    }

    /** Starts listening (again, for a new application) and reads the offset. */
    public synchronized void start(Context context) {
        if (this.context != null) {
            CloudSettingService.getInstance().removeCloudSettingChangeListener(settingListener);
            try {
                this.context.unregisterReceiver(connectionReceiver);
            } catch (IllegalArgumentException e) {
                // the receiver went with the application it was registered on
            }
        }
        this.context = context.getApplicationContext();
        settingListener = new TimezoneManager$1(this);
        connectionReceiver = new ConnectionChangeReceiver(new TimezoneManager$3(this));
        CloudSettingService.getInstance().addCloudSettingChangeListener(settingListener);
        this.context.registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        refresh();
    }

    void refresh() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        needRefresh = network == null || !network.isConnected();
        if (!needRefresh) {
            CloudSettingService.getInstance().getCloudSetting(KEY, new TimezoneManager$2(this));
        }
    }

    void setOffsetMinutes(Integer minutes) {
        if (minutes == null) {
            PreferenceUtils.prefs().edit().remove(PREF_OFFSET).apply();
        } else {
            PreferenceUtils.prefs().edit().putInt(PREF_OFFSET, minutes).apply();
        }
    }
}
