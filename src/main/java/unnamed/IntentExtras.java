/*
 * Wraps each typed Intent extra getter in a catch of RuntimeException and returns null or the
 * caller's default instead. A null intent falls into the same catch, because the call on it throws
 * NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads intent extras that may come from another app: an extra that cannot be read (bad parcel,
 * wrong type) is treated as missing.
 */
public final class IntentExtras {
    private IntentExtras() {
    }

    public static Serializable getSerializable(Intent intent, String key) {
        try {
            return intent.getSerializableExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getString(Intent intent, String key) {
        try {
            return intent.getStringExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Parcelable getParcelable(Intent intent, String key) {
        try {
            return intent.getParcelableExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * T is not checked at runtime, so elements of another Parcelable type pass through here and
     * fail only where the caller casts them.
     */
    public static <T extends Parcelable> ArrayList<T> getParcelableArrayList(Intent intent, String key) {
        try {
            return intent.getParcelableArrayListExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The default covers both a missing key and an unreadable extra, so the caller cannot tell the
     * two apart.
     */
    public static boolean getBoolean(Intent intent, String key, boolean defaultValue) {
        try {
            return intent.getBooleanExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static int getInt(Intent intent, String key, int defaultValue) {
        try {
            return intent.getIntExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public static long getLong(Intent intent, String key, long defaultValue) {
        try {
            return intent.getLongExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }
}
