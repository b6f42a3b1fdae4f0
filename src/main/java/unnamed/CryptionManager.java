/*
 * A process-wide, in-memory map from file id to encryption data, filled once data has been saved
 * to the device by CryptionStore.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.base.model.CryptionDo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The encryption data of the space files in use on this device, by file id. */
final class CryptionManager {
    private static CryptionManager instance;
    /**
     * A ConcurrentHashMap allows puts from callback threads, but nothing here survives a process
     * restart.
     */
    private final Map<String, CryptionDo> inUse = new ConcurrentHashMap<>();

    private CryptionManager() {
    }

    /**
     * Lazily created under the class lock; the context argument is not used.
     */
    static synchronized CryptionManager getInstance(Context context) {
        if (instance == null) {
            instance = new CryptionManager();
        }
        return instance;
    }

    void put(String fileId, CryptionDo cryption) {
        // A second put for the same file id replaces the earlier data.
        inUse.put(fileId, cryption);
    }
}
