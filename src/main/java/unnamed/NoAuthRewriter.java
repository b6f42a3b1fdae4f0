/*
 * Adds the task's org id and conversation id, plus the space file's space id, file id and name, to
 * the intent being opened, and returns the same intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** Tells the no-access page which organization-space file was refused. */
final class NoAuthRewriter implements IntentRewriter {
    final PicPreviewOpenTask task;

    NoAuthRewriter(PicPreviewOpenTask task) {
        this.task = task;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * The task's fields are read when the intent is rewritten, not when this object is built.
     */
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("org_id", this.task.orgId);
        intent.putExtra("space_id", this.task.spaceDo.spaceId);
        intent.putExtra("file_id", this.task.spaceDo.fileId);
        intent.putExtra("file_name", this.task.spaceDo.fileName);
        intent.putExtra("conversation_id", this.task.conversationId);
        return intent;
    }
}
