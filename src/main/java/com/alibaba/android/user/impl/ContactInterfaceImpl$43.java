/*
 * Adds a url and a title to a navigation intent, storing both strings as given, null included. The
 * constructor takes the url first and the title second, and both are String, so swapped arguments
 * compile.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class ContactInterfaceImpl$43 implements IntentRewriter {
    final String url;
    final ContactInterfaceImpl impl;
    final String title;

    ContactInterfaceImpl$43(ContactInterfaceImpl impl,
            String url, String title) {
        this.impl = impl;
        this.url = url;
        this.title = title;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("url", this.url);
        intent.putExtra("title", this.title);
        return intent;
    }
}
