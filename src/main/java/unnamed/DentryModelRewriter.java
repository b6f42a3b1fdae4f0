/*
 * Adds the parent task's dentry model to a navigation intent under the dentry_model key. The field
 * is read when the rewrite runs, not when this object is built.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class DentryModelRewriter implements IntentRewriter {
    final DentryModelOpenTask parent;

    DentryModelRewriter(DentryModelOpenTask dentryModelOpenTask) {
        this.parent = dentryModelOpenTask;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("dentry_model", this.parent.dentryModel);
        return intent;
    }
}
