/*
 * Stand-in for the Weex SDK's page instance. It loads the bundle through the HTTP adapter and
 * keeps it, but renders nothing (there is no script engine): its view stays an empty frame. A
 * script's module call is made with callModule, as the SDK's bridge would make it.
 */
package com.taobao.weex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Context context;
    private final String instanceId = String.valueOf(IDS.incrementAndGet());
    private final FrameLayout containerView;
    private String bundleUrl;
    public int width;
    public int height;
    /** The bundle as loaded (null until it arrives). */
    public volatile String bundle;
    /** The lifecycle step last passed on: create, start, resume, pause, stop or destroy. */
    public String lifecycle;

    public WXSDKInstance(Context context) {
        this.context = context;
        this.containerView = new FrameLayout(context);
    }

    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public View getContainerView() {
        return containerView;
    }

    public void renderByUrl(String url, int width, int height) {
        this.bundleUrl = url;
        this.width = width;
        this.height = height;
        WXRequest request = new WXRequest();
        request.url = url;
        request.method = "GET";
        WXSDKEngine.getHttpAdapter().sendRequest(request, new BundleListener());
    }

    /** No script runs here, so a fired event reaches no one. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }

    /** Calls a registered module's script-callable method the way the SDK's bridge does. */
    public Object callModule(String module, String method, Object... args) throws Exception {
        Class<? extends WXModule> type = WXSDKEngine.getModule(module);
        if (type == null) {
            throw new IllegalArgumentException("no module " + module);
        }
        WXModule instance = type.getDeclaredConstructor().newInstance();
        instance.mWXSDKInstance = this;
        for (Method m : type.getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(WXModuleAnno.class)) {
                try {
                    return m.invoke(instance, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Error) {
                        throw (Error) e.getCause();
                    }
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new IllegalArgumentException("no method " + module + "." + method);
    }

    /**
     * The SDK passes each lifecycle step on to the page's modules and components; this stub only
     * keeps the step's name.
     */
    public void onActivityCreate() {
        lifecycle = "create";
    }

    public void onActivityStart() {
        lifecycle = "start";
    }

    public void onActivityResume() {
        lifecycle = "resume";
    }

    public void onActivityPause() {
        lifecycle = "pause";
    }

    public void onActivityStop() {
        lifecycle = "stop";
    }

    public void onActivityDestroy() {
        lifecycle = "destroy";
    }

    private final class BundleListener implements com.taobao.weex.adapter.IWXHttpAdapter.OnHttpListener {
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
        public void onHttpFinish(WXResponse response) {
            bundle = response == null || response.originalData == null ? null : new String(response.originalData);
        }
    }
}
