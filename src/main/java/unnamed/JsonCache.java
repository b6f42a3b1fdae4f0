/*
 * Maps string keys to Gson-encoded records in one SharedPreferences file per instance, looked up
 * again through file() on every call. Writes use apply, so they show in reads at once and reach
 * disk later. Each method locks the instance, but two instances on the same file do not share that
 * lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** Records kept as JSON in a preferences file of their own, by key; they outlive the process. */
class JsonCache<T> {
    private final Gson gson = new Gson();
    private final Class<T> type;
    private final String file;

    JsonCache(String file, Class<T> type) {
        this.file = file;
        this.type = type;
    }

    /** The file the records are in; a per-user cache names the user in it. */
    String file() {
        return file;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences(file(), Context.MODE_PRIVATE);
    }

    synchronized void put(String key, T value) {
        prefs().edit().putString(key, gson.toJson(value)).apply();
    }

    synchronized T get(String key) {
        String json = prefs().getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    synchronized List<T> values() {
        List<T> values = new ArrayList<>();
        // Every entry in the file is cast to String, so the file must hold only what put wrote.
        // The order follows the map getAll returns, not the order of insertion.
        for (Object json : prefs().getAll().values()) {
            values.add(gson.fromJson((String) json, type));
        }
        return values;
    }

    synchronized void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public synchronized void clearAll() {
        prefs().edit().clear().apply();
    }

    public synchronized int size() {
        return prefs().getAll().size();
    }
}
