/* Stand-in for the IM SDK's cloud setting: one key and its value as the server holds them. */
package com.alibaba.wukong.settings;

public final class CloudSetting {
    private final String key;
    private final String value;

    public CloudSetting(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
