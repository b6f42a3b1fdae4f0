/*
 * A lazily created singleton that persists encryption data as Gson JSON in the "cryption_store"
 * preferences, one entry per file id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.google.gson.Gson;

/** Keeps the encryption data of space files on this device, by file id. */
final class CryptionStore {
    private static CryptionStore instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private CryptionStore(Context context) {
        prefs = context.getSharedPreferences("cryption_store", Context.MODE_PRIVATE);
    }

    static synchronized CryptionStore getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, since the instance lives
            // in a static field.
            instance = new CryptionStore(context.getApplicationContext());
        }
        return instance;
    }

    void saveCryption(String fileId, CryptionDo cryption, DataCallback<Void> callback) {
        // apply() writes to disk in the background, so success is reported at once and a later
        // read in this process already sees the new value. The same file id overwrites the
        // previous entry.
        prefs.edit().putString(fileId, gson.toJson(cryption)).apply();
        callback.onDataReceived(null);
    }
}
