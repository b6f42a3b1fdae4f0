/*
 * Stand-in for the Doraemon NAVIGATOR artifact: builds a VIEW intent for a URL, lets the
 * IntentRewriter fill it, and starts it. The app's manifest routes each URL host and path to its
 * screen; a URL no screen of this program handles is started all the same and goes nowhere.
 */
package com.alibaba.doraemon.navigator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class Navigator {
    private final Context context;

    public Navigator(Context context) {
        this.context = context;
    }

    public Navigator from(Context context) {
        return new Navigator(context);
    }

    public void to(String url) {
        to(url, null, null);
    }

    public void to(String url, IntentRewriter rewriter) {
        to(url, null, rewriter);
    }

    public void to(String url, Bundle options, IntentRewriter rewriter) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (options != null) {
            intent.putExtras(options);
        }
        if (rewriter != null) {
            intent = rewriter.onIntentRewrite(intent);
        }
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no screen of this program handles the URL
        }
    }
}
