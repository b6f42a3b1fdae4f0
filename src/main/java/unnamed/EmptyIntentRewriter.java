/*
 * An intent rewriter that returns the same intent instance with no extras added or removed.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class EmptyIntentRewriter implements IntentRewriter {
    EmptyIntentRewriter() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        return intent;
    }
}
