/*
 * Copies the file id and name from the RenameOpenTask into the intent when the navigator rewrites
 * it; the task is read at that moment, not at construction.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** Tells the rename page which file to rename and its current name. */
final class RenameRewriter implements IntentRewriter {
    final RenameOpenTask task;

    RenameRewriter(RenameOpenTask task) {
        this.task = task;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("file_id", this.task.fileId);
        intent.putExtra("file_name", this.task.fileName);
        return intent;
    }
}
