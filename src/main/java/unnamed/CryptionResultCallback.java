/*
 * Last link of the fetch chain: the save step's Void result is swapped for the data it saved, and
 * both outcomes go to the original owner.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.CryptionDo;

/** Hands the saved encryption data, or the failure, to the fetch's owner. */
final class CryptionResultCallback implements DataCallback<Void> {
    private final CryptionSaveCallback save;
    private final CryptionDo cryption;

    CryptionResultCallback(CryptionSaveCallback save, CryptionDo cryption) {
        this.save = save;
        this.cryption = cryption;
    }

    @Override
    public void onDataReceived(Void data) {
        // The Void argument is ignored; the owner gets the CryptionDo captured when this callback
        // was built.
        save.parent.owner.callback.onDataReceived(cryption);
    }

    @Override
    public void onException(String code, String reason) {
        save.parent.owner.callback.onException(code, reason);
    }

    @Override
    public void onProgress(Object data, int progress) {
    }
}
