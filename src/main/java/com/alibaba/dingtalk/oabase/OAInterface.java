package com.alibaba.dingtalk.oabase;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/** The office module's entry points. */
public class OAInterface {
    private static final OAInterface INSTANCE = new OAInterface();

    public static OAInterface getInstance() {
        return INSTANCE;
    }

    /** Opens an office app's page; the extras go along. */
    public void open(Context context, String url, Bundle extras) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(url, extras, null);
    }
}
