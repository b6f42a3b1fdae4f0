/*
 * Rewrites the intent of the route opened by ContactExpandableAdapter$3. It adds the clicked
 * entry's orgId as display_enterprise_oid and returns the same intent, so the page is scoped to
 * that organisation.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** The external contacts page is opened for the entry's organisation. */
final class ContactExpandableAdapter$3$1 implements IntentRewriter {
    final ContactExpandableAdapter$3 outer;

    ContactExpandableAdapter$3$1(ContactExpandableAdapter$3 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("display_enterprise_oid", this.outer.entry.orgId);
        return intent;
    }
}
