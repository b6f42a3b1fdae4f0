/* Stand-in for the Doraemon navigator's hook that fills the intent built for a URL. */
package com.alibaba.doraemon.navigator;

import android.content.Intent;

public interface IntentRewriter {
    Intent onIntentRewrite(Intent intent);
}
