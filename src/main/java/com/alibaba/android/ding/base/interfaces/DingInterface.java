package com.alibaba.android.ding.base.interfaces;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/** The DING module's entry points. */
public class DingInterface {
    private static final DingInterface INSTANCE = new DingInterface();

    public static DingInterface getInstance() {
        return INSTANCE;
    }

    /** Opens the new-DING screen; the bundle's extras (ding_source, ...) go along. */
    public void startCreateDing(Activity activity, Bundle bundle) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/ding/create.html", bundle, null);
    }
}
