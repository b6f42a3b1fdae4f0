/*
 * Binds a Weex page instance to a PluginManager that it creates with itself as the context, so
 * plugin calls from the page's scripts are answered back through the Weex bridge. Answers go to
 * the JS callback by this instance's id, and events go to the page's global event listeners. JS
 * API trust is granted per URL: only https URLs whose host the safe-domain cache accepts.
 */
package com.alibaba.lightapp.runtime.weex;

import android.content.Context;
import android.net.Uri;

import com.alibaba.lightapp.runtime.INuvaContext;
import com.alibaba.lightapp.runtime.PluginManager;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;

import org.json.JSONObject;

import java.util.Collections;

import unnamed.SafeDomainCache;

/**
 * A Weex page of the runtime: its scripts call the plugin actions through NuvaJspiBridge. The
 * actions beyond the public ones are open to bundles from safe domains only.
 */
public class RuntimeWXSDKInstance extends WXSDKInstance implements PluginManager.PluginManagerContext {
    private final PluginManager pluginManager;

    public RuntimeWXSDKInstance(Context context) {
        super(context);
        // The manager is handed this instance, so its answers and events come back through
        // sendCallback and fireEvent below.
        pluginManager = new PluginManager(context, this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Weex pages take no part in page messaging. */
    @Override
    public INuvaContext getNuvaContext() {
        return null;
    }

    @Override
    public void reload() {
        // Renders the same bundle URL again, at the width and height fields this instance already
        // holds.
        renderByUrl(getBundleUrl(), width, height);
    }

    @Override
    public boolean isJsApiTrusted(String url) {
        Uri uri = Uri.parse(url);
        // Both the scheme and the host are checked before the cache is asked, so an http URL or a
        // URL with no host is refused without reaching SafeDomainCache.
        return "https".equals(uri.getScheme()) && uri.getHost() != null && SafeDomainCache.isSafeHost(uri.getHost());
    }

    @Override
    public void sendCallback(String callbackId, JSONObject response) {
        // The response's own keepCallback flag decides whether the JS callback stays registered
        // for later answers; when the key is absent, optBoolean gives false.
        WXBridgeManager.getInstance().callback(getInstanceId(), callbackId, response, response.optBoolean("keepCallback"));
    }

    @Override
    public void fireEvent(String name, JSONObject data) {
        // A null payload fires with an empty map; any other payload is wrapped under the single
        // key "data".
        fireGlobalEventCallback(name, data == null ? Collections.emptyMap() : Collections.singletonMap("data", data));
    }
}
