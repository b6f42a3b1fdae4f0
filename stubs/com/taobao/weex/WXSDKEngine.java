/* Stand-in for the Weex SDK's engine set-up: the module registry and the HTTP adapter. */
package com.taobao.weex;

import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public final class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();
    private static IWXHttpAdapter httpAdapter;

    private WXSDKEngine() {
    }

    public static synchronized void registerModule(String name, Class<? extends WXModule> type) {
        MODULES.put(name, type);
    }

    static synchronized Class<? extends WXModule> getModule(String name) {
        return MODULES.get(name);
    }

    public static synchronized void setHttpAdapter(IWXHttpAdapter adapter) {
        httpAdapter = adapter;
    }

    public static synchronized IWXHttpAdapter getHttpAdapter() {
        if (httpAdapter == null) {
            httpAdapter = new DefaultWXHttpAdapter();
        }
        return httpAdapter;
    }
}
