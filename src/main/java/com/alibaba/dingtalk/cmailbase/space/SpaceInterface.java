package com.alibaba.dingtalk.cmailbase.space;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/** The cloud-space module's entry points. */
public class SpaceInterface {
    private static final SpaceInterface INSTANCE = new SpaceInterface();

    public static SpaceInterface getInstance() {
        return INSTANCE;
    }

    public void openSpace(Activity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/space/main_tab.html");
    }
}
