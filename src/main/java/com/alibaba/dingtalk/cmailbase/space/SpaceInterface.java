package com.alibaba.dingtalk.cmailbase.space;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.ActivityRunner;
import unnamed.PreferenceUtils;

/** The cloud-space module's entry points. */
public class SpaceInterface {
    private static final SpaceInterface INSTANCE = new SpaceInterface();

    public static SpaceInterface getInstance() {
        return INSTANCE;
    }

    /** The user's space home, the newer main page once "space_new_version" is set. */
    public void openSpace(Activity activity) {
        ActivityRunner.openSpaceHome(activity, PreferenceUtils.getBoolean("space_new_version") ? 1 : 0, 0L, null, null, null, false, null, false, 0, 0, null, null, null);
    }
}
