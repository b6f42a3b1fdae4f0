/*
 * Stores the robot id as a decimal string under "robotprofile" and then merges an optional bundle.
 * A bundle holding "robotprofile" replaces that string because it is merged afterwards. An id of
 * 42 is written as "42".
 */
package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$55 implements IntentRewriter {
    final Bundle extras;
    final long robotId;
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$55(ContactInterfaceImpl impl,
            long robotId, Bundle extras) {
        this.impl = impl;
        this.robotId = robotId;
        this.extras = extras;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("robotprofile", String.valueOf(this.robotId));
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        return intent;
    }
}
