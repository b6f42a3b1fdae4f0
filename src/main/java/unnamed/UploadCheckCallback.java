/*
 * Continues a file upload once a space id has been resolved, passing the path, encryption data,
 * callback and context to ActivityRunner.uploadToSpace. If resolution fails, the upload callback
 * gets -1 with two null values. The failure is logged with the conversation id, or the literal
 * text null when there is no conversation.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.wukong.im.Conversation;

final class UploadCheckCallback implements DataCallback<String> {
    final Context context;
    final CryptionDo cryptionDo;
    final UploadCallback callback;
    final Conversation conversation;
    final String filePath;

    UploadCheckCallback(String filePath, CryptionDo cryptionDo, UploadCallback callback, Context context, Conversation conversation) {
        this.filePath = filePath;
        this.cryptionDo = cryptionDo;
        this.callback = callback;
        this.context = context;
        this.conversation = conversation;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * The resolved space id is passed on unchecked, so a null or empty id still reaches
     * uploadToSpace.
     */
    public final void onDataReceived(String spaceId) {
        ActivityRunner.uploadToSpace(spaceId, this.filePath, this.cryptionDo, this.callback, this.context);
    }

    public final void onProgress(Object obj, int i) {
    }

    /**
     * A null callback skips the notification, but the failure is still logged.
     */
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onResult(-1L, null, null);
        }
        Logger.log("CSpace", ActivityRunner.TAG, StringUtils.concat(new String[]{"uploadFile2Space checkNormalSpace onException code:", code, " reason:", reason, " cid:", this.conversation != null ? this.conversation.conversationId() : "null"}));
    }
}
