package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$54 implements IntentRewriter {
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$54(ContactInterfaceImpl impl) {
        this.impl = impl;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("url",
                "https://h5.app.example/feedback/index.html?spm=0.0.0.0.VLY2Ej&lwfrom=20160318135421668&id=707%22");
        // FLAG_ACTIVITY_NEW_TASK is added to the existing flags; starting an activity
        // from a non-Activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
