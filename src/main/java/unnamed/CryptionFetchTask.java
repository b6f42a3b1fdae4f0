/*
 * First step of a fetch chain: getCryption answers into CryptionSaveCallback, and the result
 * finally reaches Owner.callback, which CryptionResultCallback reaches through the save callback's
 * parent.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.CryptionDo;

/** Fetches the encryption data of a space file for its owner, whose callback gets it once saved. */
final class CryptionFetchTask {
    final String fileId;
    final Owner owner;

    CryptionFetchTask(String fileId, Owner owner) {
        this.fileId = fileId;
        this.owner = owner;
    }

    /** Asks the space server for the file's keys; the save step keeps them on this device. */
    void start() {
        // The request is made as the current signed-in uid for this one file id.
        ServiceLocator.getService(SpaceIService.class).getCryption(AccountManager.getInstance().getCurrentUid(), fileId, new CallbackHandler<>(new CryptionSaveCallback(this)));
    }

    /** Who asked for the data. */
    static final class Owner {
        final DataCallback<CryptionDo> callback;

        Owner(DataCallback<CryptionDo> callback) {
            this.callback = callback;
        }
    }
}
