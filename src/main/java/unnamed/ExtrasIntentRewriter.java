/*
 * Rewrites a navigation intent to start in a new task as a single-top activity, adding an optional
 * extras bundle and an optional list of user identities.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;
import java.util.List;

final class ExtrasIntentRewriter implements IntentRewriter {
    final Bundle extras;
    final List identities;

    ExtrasIntentRewriter(Bundle bundle, List list) {
        this.extras = bundle;
        this.identities = list;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (identities != null) {
            // The list must really be an ArrayList, since it is cast; another List implementation
            // throws ClassCastException here.
            intent.putParcelableArrayListExtra("choose_user_identities", (ArrayList) identities);
        }
        return intent;
    }
}
