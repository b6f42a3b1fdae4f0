/*
 * Takes a CryptionDo fetched for the parent task's file and saves it through CryptionStore. The
 * save then continues in a CryptionUploadCallback that holds the manager, the file id, the data
 * and a result callback. Missing data or an empty file id is reported as error 10600 instead of
 * being saved. Fetch errors go straight to the parent owner's callback.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;

final class CryptionSaveCallback implements DataCallback<CryptionDo> {
    final CryptionFetchTask parent;

    CryptionSaveCallback(CryptionFetchTask cryptionFetchTask) {
        this.parent = cryptionFetchTask;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * The result callback is built before the input check, so the parameter error and the later
     * save outcome both reach the same CryptionResultCallback. It wraps this instance and the
     * received data, even when that data is null.
     */
    public final void onDataReceived(CryptionDo cryptionDo) {
        CryptionManager cryptionManager = CryptionManager.getInstance(AppContext.getInstance().getContext());
        String fileId = this.parent.fileId;
        DataCallback resultCallback = new CryptionResultCallback(this, cryptionDo);
        if (cryptionDo == null || TextUtils.isEmpty(fileId)) {
            resultCallback.onException("10600", AppContext.getInstance().getContext().getString(R.string.space_save_param_error));
            return;
        }
        CryptionStore.getInstance(AppContext.getInstance().getContext()).saveCryption(fileId, cryptionDo, new CryptionUploadCallback(cryptionManager, fileId, cryptionDo, resultCallback));
    }

    public final void onProgress(Object data, int progress) {
    }

    public final void onException(String code, String reason) {
        this.parent.owner.callback.onException(code, reason);
    }
}
