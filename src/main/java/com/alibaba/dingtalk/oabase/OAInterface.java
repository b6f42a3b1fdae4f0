/*
 * Opens office pages through the navigator and caches synced micro apps in memory, keyed by
 * organisation and list type. Callers fill the cache with putMicroApps after a sync and read it
 * with getMicroApps. Both methods copy lists and share the instance lock, so no caller ever holds
 * the cached list itself.
 */
package com.alibaba.dingtalk.oabase;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.MicroAppType;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    /**
     * Keys take the form "orgId/type", e.g. org 42 with type 3 gives "42/3". Nothing is persisted,
     * so the map is empty after a process restart.
     */
    private final Map<String, List<MicroAPPObject>> microApps = new HashMap<>();

    /** The micro apps of an organisation's kind of list this device has synced; null when none were. */
    public synchronized List<MicroAPPObject> getMicroApps(long orgId, int type) {
        List<MicroAPPObject> apps = microApps.get(orgId + "/" + type);
        // Returns a copy, so a caller can change it without touching the cache.
        return apps != null ? new ArrayList<>(apps) : null;
    }

    /** Keeps the micro apps synced from the server. */
    public synchronized void putMicroApps(long orgId, int type, List<MicroAPPObject> apps) {
        // apps must be non-null, since the ArrayList copy constructor throws on null. Replaces any
        // earlier list under the same key.
        microApps.put(orgId + "/" + type, new ArrayList<>(apps));
    }

    public MicroAppType getMicroAppType(MicroAPPObject app) {
        return app.appType;
    }
}
