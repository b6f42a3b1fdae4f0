/*
 * Writes the template id as a long under "robot_template_id" and then merges the optional bundle.
 * The bundle is merged second, so it wins on a key clash. A null bundle leaves only the template
 * id.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$57 implements IntentRewriter {
    final long templateId;
    final ContactInterfaceImpl impl;
    final Bundle extras;

    ContactInterfaceImpl$57(ContactInterfaceImpl impl,
            long templateId, Bundle extras) {
        this.impl = impl;
        this.templateId = templateId;
        this.extras = extras;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("robot_template_id", this.templateId);
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        return intent;
    }
}
