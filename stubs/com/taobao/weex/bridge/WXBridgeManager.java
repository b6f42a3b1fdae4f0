/*
 * Stand-in for the Weex SDK's bridge to the page script: a module's callback to the script is
 * kept here in order (there is no script engine to run it).
 */
package com.taobao.weex.bridge;

import java.util.ArrayList;
import java.util.List;

public final class WXBridgeManager {
    private static final WXBridgeManager INSTANCE = new WXBridgeManager();

    /** One callback as sent to the script. */
    public static final class CallbackRecord {
        public final String instanceId;
        public final String callbackId;
        public final Object data;

        CallbackRecord(String instanceId, String callbackId, Object data) {
            this.instanceId = instanceId;
            this.callbackId = callbackId;
            this.data = data;
        }
    }

    public final List<CallbackRecord> callbacks = new ArrayList<>();

    private WXBridgeManager() {
    }

    public static WXBridgeManager getInstance() {
        return INSTANCE;
    }

    /**
     * keepAlive is ignored here, unlike the SDK, where it keeps the script's callback alive for
     * later calls.
     */
    public synchronized void callback(String instanceId, String callbackId, Object data, boolean keepAlive) {
        callbacks.add(new CallbackRecord(instanceId, callbackId, data));
    }
}
