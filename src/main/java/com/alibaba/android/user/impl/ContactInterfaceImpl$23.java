package com.alibaba.android.user.impl;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$23 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final Bundle extras;

    ContactInterfaceImpl$23(ContactInterfaceImpl impl,
            Bundle extras) {
        this.impl = impl;
        this.extras = extras;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // setFlags replaces existing flags; 268468224 is FLAG_ACTIVITY_NEW_TASK |
        // FLAG_ACTIVITY_CLEAR_TASK, which clears the task before the target starts.
        intent.setFlags(268468224);
        intent.putExtras(this.extras);
        return intent;
    }
}
