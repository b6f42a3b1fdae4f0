/*
 * Starts CommonWeexActivity for a bundle URL that lies inside a published package and reads the
 * runtime instance out of the activity by reflection. The tests then check rendering, the HTTP
 * adapter and the nuva bridge module. Setup publishes package w1 so the bundle resolves from it,
 * and waits for the worker pool so the load has finished before any test reads the instance.
 */
package com.alibaba.lightapp.runtime.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.weex.activity.CommonWeexActivity;
import com.alibaba.lightapp.runtime.weex.adapter.HttpAdapter;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import standin.HpmServer;
import standin.ServerRegistry;
import standin.WebServer;
import unnamed.HpmIService;
import unnamed.R;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class WeexTest {
    private static final String BUNDLE = "https://app.example/weex/main.js";
    private CommonWeexActivity activity;
    private RuntimeWXSDKInstance instance;

    @Before
    public void start() {
        ServerRegistry.reset();
        WebServer.reset();
        ((HpmServer) ServiceLocator.getService(HpmIService.class)).publish("w1", "https://app.example/weex/", null, Map.of("main.js", "// bundle"));
        activity = Robolectric.buildActivity(CommonWeexActivity.class, new Intent().putExtra("url", BUNDLE)).setup().get();
        // mWXButler and its instance are private fields read by name, so renaming either breaks
        // every test here.
        instance = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mWXButler"), "instance");
        // Lets the bundle load on the worker pool finish before assertions read the instance.
        Thread.awaitIdle();
    }

    @Test
    public void screenRendersTheUrlsBundle() {
        // The screen holds one rendered child, runs the bundle text from the package and has
        // reached the resume state.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.container)).getChildCount());
        assertEquals(BUNDLE, instance.getBundleUrl());
        assertEquals("// bundle", instance.bundle);
        assertEquals("resume", instance.lifecycle);
        int toolbar = activity.getResources().getDimensionPixelSize(R.dimen.dt_lightapp_toolbar_height);
        // The render height is the display height minus the toolbar dimension; for example, an 800
        // px display with a 56 px toolbar gives 744.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels - toolbar, instance.height);
    }

    /**
     * Sends through the runtime adapter and keeps the finished response in a one-slot array. It
     * waits on both the thread pool and the default adapter, because a URL outside the package is
     * fetched by the default network adapter.
     */
    private static WXResponse send(String url) {
        WXResponse[] response = new WXResponse[1];
        WXRequest request = new WXRequest();
        request.url = url;
        new HttpAdapter().sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            }

            @Override
            public void onHttpResponseProgress(int loadedLength) {
            }

            @Override
            public void onHttpFinish(WXResponse r) {
                response[0] = r;
            }
        });
        Thread.awaitIdle();
        DefaultWXHttpAdapter.awaitIdle();
        return response[0];
    }

    @Test
    public void httpAdapterServesFromThePackageOrTheNetwork() {
        // The bundle URL is answered from the package with status 200. A URL the web server holds
        // is fetched, and one it lacks gives 404.
        WXResponse packaged = send(BUNDLE);
        assertEquals("200", packaged.statusCode);
        assertEquals("// bundle", new String(packaged.originalData));
        WebServer.getInstance().put("https://cdn.example/data.json", "application/json", "{}");
        assertEquals("{}", new String(send("https://cdn.example/data.json").originalData));
        assertEquals("404", send("https://cdn.example/none.json").statusCode);
    }

    /**
     * Drains the pool and the main looper, then takes the newest bridge callback, checks that it
     * belongs to callbackId and returns its data as text.
     */
    private static String lastCallback(String callbackId) {
        Thread.awaitIdle();
        ShadowLooper.idleMainLooper();
        List<WXBridgeManager.CallbackRecord> callbacks = WXBridgeManager.getInstance().callbacks;
        WXBridgeManager.CallbackRecord last = callbacks.get(callbacks.size() - 1);
        assertEquals(callbackId, last.callbackId);
        return String.valueOf(last.data);
    }

    @Test
    public void bridgeCallsAPluginAndRefusesAForeignInstance() throws Exception {
        JSONObject call = new JSONObject().put("plugin", "Runtime").put("action", "info");
        // Runtime.info through the runtime instance succeeds with keepCallback false.
        instance.callModule("nuva", "exec", call, "cb1");
        assertEquals("{\"status\":\"OK\",\"message\":{\"ability\":\"0.1.2\"},\"keepCallback\":false}", lastCallback("cb1"));

        // The same call from a plain WXSDKInstance is refused with errorCode 3.
        new WXSDKInstance(activity).callModule("nuva", "exec", call, "cb2");
        assertTrue(lastCallback("cb2").contains("\"errorCode\":3"));
    }
}
