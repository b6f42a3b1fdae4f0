/*
 * Stand-in for the IM SDK's cloud-settings service: the settings the server keeps for the
 * signed-in user, read by key. A setting the server changes (updateCloudSetting) is kept and
 * pushed at once to every registered listener.
 */
package com.alibaba.wukong.settings;

import com.alibaba.wukong.Callback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CloudSettingChangeListener;

public final class CloudSettingService {
    private static final CloudSettingService INSTANCE = new CloudSettingService();
    private final Map<String, String> values = new HashMap<>();
    private final List<CloudSettingChangeListener> listeners = new CopyOnWriteArrayList<>();

    private CloudSettingService() {
    }

    public static CloudSettingService getInstance() {
        return INSTANCE;
    }

    /** The setting under key; null when the server has none. */
    public void getCloudSetting(String key, Callback<CloudSetting> callback) {
        String value;
        synchronized (values) {
            value = values.get(key);
        }
        callback.onSuccess(value == null ? null : new CloudSetting(key, value));
    }

    /** The server changes a setting (null removes it) and pushes the change. */
    public void updateCloudSetting(String key, String value) {
        synchronized (values) {
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }
        List<CloudSetting> changed = Collections.singletonList(new CloudSetting(key, value));
        for (CloudSettingChangeListener listener : listeners) {
            listener.onChanged(changed);
        }
    }

    public void addCloudSettingChangeListener(CloudSettingChangeListener listener) {
        listeners.add(listener);
    }

    public void removeCloudSettingChangeListener(CloudSettingChangeListener listener) {
        listeners.remove(listener);
    }

    /** Forgets every setting (a fresh server). */
    public void reset() {
        synchronized (values) {
            values.clear();
        }
    }
}
