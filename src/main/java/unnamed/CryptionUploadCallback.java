/*
 * Bridges the device save to the in-memory CryptionManager: only after a successful save is the
 * data put in use, and then the wrapped result callback is told.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.CryptionDo;

/** Once the data is saved on the device, puts it in use and tells the result callback. */
final class CryptionUploadCallback implements DataCallback<Void> {
    private final CryptionManager manager;
    private final String fileId;
    private final CryptionDo cryption;
    private final DataCallback<Void> result;

    CryptionUploadCallback(CryptionManager manager, String fileId, CryptionDo cryption, DataCallback<Void> result) {
        this.manager = manager;
        this.fileId = fileId;
        this.cryption = cryption;
        this.result = result;
    }

    @Override
    public void onDataReceived(Void data) {
        // The manager is updated before the result is reported, so whoever reacts to success finds
        // the data in use.
        manager.put(fileId, cryption);
        result.onDataReceived(null);
    }

    @Override
    public void onException(String code, String reason) {
        // On failure, the manager is left untouched.
        result.onException(code, reason);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
