package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;

/**
 * Saves the received encryption data under the parent's file id. The outcome is reported through
 * CryptionResultCallback.
 */
final class CryptionSaveCallback implements DataCallback<CryptionDo> {
    final CryptionFetchTask parent;

    CryptionSaveCallback(CryptionFetchTask cryptionFetchTask) {
        this.parent = cryptionFetchTask;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(CryptionDo cryptionDo) {
        CryptionDo cryptionDo2 = cryptionDo;
        CryptionManager crtptionManager = CryptionManager.getInstance(AppContext.getInstance().getContext());
        String fileId = this.parent.fileId;
        DataCallback fixedCallback = new CryptionResultCallback(this, cryptionDo2);
        // Null data or an empty file id fails at once with code "10600", and nothing is saved.
        if (cryptionDo2 == null || TextUtils.isEmpty(fileId)) {
            fixedCallback.onException("10600", AppContext.getInstance().getContext().getString(R.string.space_save_param_error));
            return;
        }
        CryptionStore.getInstance(AppContext.getInstance().getContext()).saveCryption(fileId, cryptionDo2, new CryptionUploadCallback(crtptionManager, fileId, cryptionDo2, fixedCallback));
    }

    public final void onProgress(Object obj, int i) {
    }

    /**
     * Errors go straight to the owner's callback and skip CryptionResultCallback.
     */
    public final void onException(String code, String reason) {
        this.parent.owner.callback.onException(code, reason);
    }
}
