/*
 * Holds two URL prefixes as non-final statics; callers append an org id, and reassigning one
 * changes it for the whole process. The private constructor keeps the class from being
 * instantiated.
 */
package com.alibaba.android.user.devset;

/**
 * The developer settings: the organisation page URLs end with the org id and may be pointed at
 * another server here. (The settings screen itself is not part of this program.)
 */
public final class DevSettingActivity {
    public static String orgProfileUrlPrefix = "https://h5.workapp.example/org/profile.html?orgId=";
    public static String orgPageUrlPrefix = "https://h5.workapp.example/org/home.html?orgId=";

    private DevSettingActivity() {
    }
}
