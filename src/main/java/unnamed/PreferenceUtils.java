/*
 * Wraps one private SharedPreferences file named rimet, reached through the app context, or
 * through a passed context in the overloads that take one; every write goes through apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's key/value preferences, kept across restarts. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /**
     * Looks the file up on every call instead of keeping it; the app context must already hold a
     * context.
     */
    static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("rimet", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the value but a crash soon after may lose it.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Reads the same rimet file through the given context instead of the app context.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context.getSharedPreferences("rimet", Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("rimet", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
