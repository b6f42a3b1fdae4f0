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

    private final java.util.Map<String, java.util.List<com.alibaba.dingtalk.oabase.models.MicroAPPObject>> microApps = new java.util.HashMap<>();

    /** The micro apps of an organisation's kind of list this device has synced; null when none were. */
    public synchronized java.util.List<com.alibaba.dingtalk.oabase.models.MicroAPPObject> getMicroApps(long orgId, int type) {
        java.util.List<com.alibaba.dingtalk.oabase.models.MicroAPPObject> apps = microApps.get(orgId + "/" + type);
        return apps != null ? new java.util.ArrayList<>(apps) : null;
    }

    /** Keeps the micro apps synced from the server. */
    public synchronized void putMicroApps(long orgId, int type, java.util.List<com.alibaba.dingtalk.oabase.models.MicroAPPObject> apps) {
        microApps.put(orgId + "/" + type, new java.util.ArrayList<>(apps));
    }

    public com.alibaba.dingtalk.oabase.models.MicroAppType getMicroAppType(com.alibaba.dingtalk.oabase.models.MicroAPPObject app) {
        return app.appType;
    }
}
