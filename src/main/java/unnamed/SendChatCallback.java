/*
 * Finishes a send-to-chat flow once a Message fetch completes. Either way it calls
 * ActivityRunner.sendToChat with the stored org, file list, space and conversation. It passes the
 * received Message on success and null on failure, so a failed fetch still sends the files.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

import java.util.List;

final class SendChatCallback implements DataCallback<Message> {
    final Context context;
    final long orgId;
    final List fileList;
    final String spaceId;
    final String conversationId;

    SendChatCallback(Context context, long orgId, List fileList, String spaceId, String conversationId) {
        this.context = context;
        this.orgId = orgId;
        this.fileList = fileList;
        this.spaceId = spaceId;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(Message message) {
        // The fourth argument of sendToChat is always null from this callback.
        ActivityRunner.sendToChat(this.context, this.orgId, this.fileList, null, this.spaceId, this.conversationId, message);
    }

    public final void onProgress(Object obj, int i) {
    }

    public final void onException(String code, String reason) {
        // The failure is logged under the CSpace tag with its code and reason before the send goes
        // ahead without a message.
        Logger.log("CSpace", ActivityRunner.TAG, StringUtils.concat(new String[]{"navToSendChat org getMessage errorCode:", code, " errorMsg:", reason}));
        ActivityRunner.sendToChat(this.context, this.orgId, this.fileList, null, this.spaceId, this.conversationId, null);
    }
}
