package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkim.base.model.CryptionDo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The encryption data of space files in use, in front of the device's CryptionStore. */
final class CryptionManager {
    private static CryptionManager instance;
    private final Context context;
    private final Map<String, CryptionDo> inUse = new ConcurrentHashMap<>();

    private CryptionManager(Context context) {
        this.context = context;
    }

    static synchronized CryptionManager getInstance(Context context) {
        if (instance == null) {
            instance = new CryptionManager(context.getApplicationContext());
        }
        return instance;
    }

    void put(String fileId, CryptionDo cryption) {
        inUse.put(fileId, cryption);
    }

    /** From memory, else from the device's store; null when the file's data is not known. */
    CryptionDo get(String fileId) {
        CryptionDo cryption = inUse.get(fileId);
        return cryption != null ? cryption : CryptionStore.getInstance(context).getCryption(fileId);
    }
}
