/*
 * Drives one Weex page through its screen's lifecycle. handleCreate must run first: it sets up the
 * process-wide engine once, syncs the resource manager and makes the page instance that every
 * other method uses. The screen then calls loadUrl, getView and the lifecycle handlers, each of
 * which forwards to the instance. handleDestroy also tears down the instance's plugin manager.
 */
package com.alibaba.lightapp.runtime.weex;

import android.app.Activity;
import android.view.View;

import com.alibaba.lightapp.runtime.weex.adapter.HttpAdapter;
import com.alibaba.lightapp.runtime.weex.extend.module.NuvaJspiBridge;
import com.taobao.weex.WXSDKEngine;

import unnamed.HpmResourceManager;

/** Runs one Weex page for its screen: the engine set-up, the page instance and its lifecycle. */
public final class WeexButler {
    /**
     * Shared by every butler in the process and guarded by the class lock in initEngine.
     */
    private static boolean engineReady;
    private final Activity activity;
    private RuntimeWXSDKInstance instance;

    public WeexButler(Activity activity) {
        this.activity = activity;
    }

    /** Bundles come from the offline packages first (HttpAdapter), then the network. */
    private static synchronized void initEngine() {
        if (!engineReady) {
            // Set first, so every later call, from this or any other screen, skips the adapter and
            // module registration.
            engineReady = true;
            WXSDKEngine.setHttpAdapter(new HttpAdapter());
            // Exposes NuvaJspiBridge to page scripts under the module name "nuva".
            WXSDKEngine.registerModule("nuva", NuvaJspiBridge.class);
        }
    }

    public void handleCreate() {
        initEngine();
        // Runs on every create, not only on the first one that set up the engine.
        HpmResourceManager.getInstance().sync();
        instance = new RuntimeWXSDKInstance(activity);
        instance.onActivityCreate();
    }

    public View getView() {
        // Needs handleCreate first, since instance is null until then.
        return instance.getContainerView();
    }

    public void loadUrl(String url, int width, int height) {
        instance.renderByUrl(url, width, height);
    }

    public void handleStart() {
        instance.onActivityStart();
    }

    public void handleResume() {
        instance.onActivityResume();
    }

    public void handlePause() {
        instance.onActivityPause();
    }

    public void handleStop() {
        instance.onActivityStop();
    }

    public void handleDestroy() {
        instance.onActivityDestroy();
        // The plugin manager is released after the instance is destroyed, so no plugin answer goes
        // to a live page once this returns.
        instance.getPluginManager().destroy();
    }
}
