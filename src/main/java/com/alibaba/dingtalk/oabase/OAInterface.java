package com.alibaba.dingtalk.oabase;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.MicroAppType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The office module's entry points. */
public class OAInterface {
    private static final OAInterface INSTANCE = new OAInterface();
    private final Map<String, List<MicroAPPObject>> microApps = new HashMap<>();

    public static OAInterface getInstance() {
        return INSTANCE;
    }

    /** The micro apps of an organisation's kind of list this device has synced; null when none were. */
    public synchronized List<MicroAPPObject> getMicroApps(long orgId, int type) {
        List<MicroAPPObject> apps = microApps.get(orgId + "/" + type);
        return apps != null ? new ArrayList<>(apps) : null;
    }

    /** Keeps the micro apps synced from the server. */
    public synchronized void putMicroApps(long orgId, int type, List<MicroAPPObject> apps) {
        microApps.put(orgId + "/" + type, new ArrayList<>(apps));
    }

    public MicroAppType getMicroAppType(MicroAPPObject app) {
        return app.appType;
    }
}
