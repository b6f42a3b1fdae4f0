/*
 * Rewrites a navigation intent by adding the dentry model and space type captured at construction.
 * Both are packed into one Bundle, which is then merged into the intent's extras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class DentryIntentRewriter implements IntentRewriter {
    final int spaceType;
    final DentryModel dentryModel;

    DentryIntentRewriter(DentryModel dentryModel, int spaceType) {
        this.dentryModel = dentryModel;
        this.spaceType = spaceType;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * putExtras overwrites any existing extras with the same keys. The same intent instance that
     * came in is returned.
     */
    public final Intent onIntentRewrite(Intent intent) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("dentry_model", this.dentryModel);
        bundle.putInt("space_type", this.spaceType);
        intent.putExtras(bundle);
        return intent;
    }
}
