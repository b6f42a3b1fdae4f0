/*
 * Adds the preview extras in two steps: a DentryIntentRewriter built from the task fills the file
 * and space type first, then the task's auto-preview flag, conversation id and org id are added.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** Fills the general preview from its task: the dentry and space type, then the options. */
final class PreviewNavRewriter implements IntentRewriter {
    final PreviewNavTask task;

    PreviewNavRewriter(PreviewNavTask task) {
        this.task = task;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        // The intent is reassigned from the inner rewriter's result so the later extras land on
        // whatever it returns.
        intent = new DentryIntentRewriter(this.task.dentryModel, this.task.spaceType).onIntentRewrite(intent);
        intent.putExtra("is_auto_preview", this.task.autoPreview);
        intent.putExtra("conversation_id", this.task.conversationId);
        intent.putExtra("org_id", this.task.orgId);
        return intent;
    }
}
