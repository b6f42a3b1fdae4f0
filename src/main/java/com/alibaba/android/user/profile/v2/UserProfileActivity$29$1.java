/*
 * Intent rewriter for the organization contact page opened by UserProfileActivity$29. It reads the
 * captured org node, the org name and the org id from the outer handler and adds them to the
 * intent together with a fixed fragment key. It then returns the same intent.
 */
package com.alibaba.android.user.profile.v2;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class UserProfileActivity$29$1 implements IntentRewriter {
    final UserProfileActivity$29 outer;

    UserProfileActivity$29$1(UserProfileActivity$29 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("node", this.outer.val$itemObject);
        intent.putExtra("fragment_key", "OrgContactFragment");
        intent.putExtra("bread_node_name", this.outer.val$orgEmployeeExtensionObject.orgName);
        intent.putExtra("display_enterprise_oid", this.outer.val$orgEmployeeExtensionObject.orgId);
        return intent;
    }
}
