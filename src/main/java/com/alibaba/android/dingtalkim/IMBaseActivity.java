/*
 * The base of the IM screens. Each call to its getter wraps the platform fragment manager in a new
 * support FragmentManager object.
 */
package com.alibaba.android.dingtalkim;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** Base of the IM screens. */
public class IMBaseActivity extends DingtalkBaseActivity {
    /** The support-library view of the screen's fragments (the platform's fragment manager). */
    public android.support.v4.app.FragmentManager getSupportFragmentManager() {
        return new android.support.v4.app.FragmentManager(getFragmentManager());
    }
}
