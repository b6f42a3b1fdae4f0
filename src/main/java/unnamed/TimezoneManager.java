/*
 * A process-wide singleton. start binds it to the application context, registers a cloud-setting
 * listener and a connectivity receiver, then calls refresh. refresh reads the setting only while a
 * network is connected. Otherwise, or when the read fails, needRefresh is set so the next
 * connectivity broadcast tries again. A successful read writes the offset to preferences, and a
 * missing setting removes it. The three listeners share the manager's needRefresh flag and all
 * lead back to refresh.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.Disappear;
import com.alibaba.android.rimet.receiver.ConnectionChangeReceiver;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;

import java.util.List;

/**
 * Keeps the timezone offset the server sets for the user (cloud setting "timezone_offset", in
 * minutes from UTC). It is read again when the setting changes, and on the next connectivity
 * change when a read could not be made (offline or failed).
 */
public final class TimezoneManager {
    static final String KEY = "timezone_offset";
    /**
     * Preference key holding the offset in minutes; it is absent when the server sent no value.
     */
    private static final String PREF_OFFSET = "pref_key_timezone_offset";
    private static TimezoneManager instance;
    /**
     * refresh sets it when offline and clears it when connected, and a failed read sets it again;
     * ReconnectListener acts only while it is true.
     */
    boolean needRefresh;
    private Context context;
    private CloudSettingChangeListener settingListener;
    private ConnectionChangeReceiver connectionReceiver;

    /**
     * synchronized stops two threads from each creating a manager.
     */
    public static synchronized TimezoneManager getInstance() {
        if (instance == null) {
            instance = new TimezoneManager();
        }
        return instance;
    }

    /** Starts listening (again, for a new application) and reads the offset. */
    public synchronized void start(Context context) {
        // A later start first detaches the old listener and receiver, so setting changes and
        // broadcasts are not handled twice.
        if (this.context != null) {
            CloudSettingService.getInstance().removeCloudSettingChangeListener(settingListener);
            try {
                this.context.unregisterReceiver(connectionReceiver);
            } catch (IllegalArgumentException e) {
                // the receiver went with the application it was registered on
            }
        }
        // The application context outlives any screen, so the receiver is not tied to one
        // activity.
        this.context = context.getApplicationContext();
        settingListener = new SettingChangeListener(this);
        connectionReceiver = new ConnectionChangeReceiver(new ReconnectListener(this));
        CloudSettingService.getInstance().addCloudSettingChangeListener(settingListener);
        // Registered before refresh, so a connectivity change right after an offline check still
        // reaches the receiver.
        this.context.registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        refresh();
    }

    void refresh() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network counts as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        needRefresh = network == null || !network.isConnected();
        if (!needRefresh) {
            // The answer arrives in OffsetCallback, which stores the offset or marks needRefresh
            // on failure.
            CloudSettingService.getInstance().getCloudSetting(KEY, new OffsetCallback(this));
        }
    }

    void setOffsetMinutes(Integer minutes) {
        if (minutes == null) {
            // The key is removed rather than set to 0, so no stored offset and an offset of zero
            // stay distinct.
            PreferenceUtils.prefs().edit().remove(PREF_OFFSET).apply();
        } else {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            PreferenceUtils.prefs().edit().putInt(PREF_OFFSET, minutes).apply();
        }
    }

    /**
     * Handles batches of changed cloud settings by refreshing when the timezone key is among them.
     */
    static final class SettingChangeListener implements CloudSettingChangeListener {
        final TimezoneManager manager;

        SettingChangeListener(TimezoneManager manager) {
            this.manager = manager;
            // never runs; only keeps a reference to Disappear
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        /**
         * Calls refresh once for every matching entry, so a list holding "timezone_offset" twice
         * triggers two refreshes. A null list throws NullPointerException, and entries with null keys
         * are skipped.
         */
        @Override
        public void onChanged(List<CloudSetting> cloudSettings) {
            for (CloudSetting cloudSetting : cloudSettings) {
                if (cloudSetting.getKey() != null && cloudSetting.getKey().equals(KEY)) {
                    this.manager.refresh();
                }
            }
        }
    }

    /** Stores the offset read (a value that is no number is left out); a failed read waits for a reconnect. */
    static final class OffsetCallback implements Callback<CloudSetting> {
        final TimezoneManager manager;

        OffsetCallback(TimezoneManager manager) {
            this.manager = manager;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onSuccess(CloudSetting setting) {
            // A missing setting or value clears the stored offset.
            if (setting == null || setting.getValue() == null) {
                this.manager.setOffsetMinutes(null);
                return;
            }
            try {
                // The value is trimmed first, so " +60 " gives 60 minutes; Integer.valueOf accepts
                // a leading sign.
                this.manager.setOffsetMinutes(Integer.valueOf(setting.getValue().trim()));
            } catch (NumberFormatException e) {
                // keeps the offset it has
            }
        }

        @Override
        public final void onException(String code, String reason) {
            // Only marks the read as due; nothing is scheduled here, so the retry waits for the
            // next connectivity broadcast.
            this.manager.needRefresh = true;
        }

        @Override
        public final void onProgress(CloudSetting data, int progress) {
        }
    }

    /**
     * Retries the offset read when connectivity changes.
     */
    static final class ReconnectListener implements ConnectionChangeReceiver.OnConnectionChangeListener {
        final TimezoneManager manager;

        ReconnectListener(TimezoneManager manager) {
            this.manager = manager;
            // never runs; only keeps a reference to Disappear
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onConnectionChanged() {
            // Refreshes only while the manager's needRefresh flag is set; this listener never clears
            // the flag itself.
            if (this.manager.needRefresh) {
                // refresh checks the network again, so a broadcast for a lost connection just
                // leaves the flag set.
                this.manager.refresh();
            }
        }
    }
}
