/*
 * Hosts light-app pages and bridges them to native code. Page calls are dispatched by interface
 * name from jsInterfaces, and "runtime" calls go through execPlugin to the PluginManager. Answers
 * and events return as evaluated JS through sendCallback and fireEvent. The client setters chain
 * each new client to the previous one through parent. Each view has its own navId, which it uses
 * with the shared MessageQueue to pass messages between pages.
 */
package com.alibaba.lightapp.runtime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.uc.webview.export.WebView;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BaseWebChromeClient;
import unnamed.BaseWebViewClient;
import unnamed.MessageQueue;

/**
 * The light-app web view. Each finished load gets the asset lightapp/js/nuva.js, whose
 * nuva.call(interface, api, args) reaches the named JS interface through a "nuva:exec" prompt.
 * The "runtime" interface runs plugin actions (nuva.exec) through the page's PluginManager; its
 * callbacks and events come back as nuva.callback and nuva.fireEvent. A web view layer above this
 * one that installs its own client keeps this one's as the parent (see BaseWebViewClient).
 */
public class NuvaWebView extends WebView implements PluginManager.PluginManagerContext, INuvaContext {
    /**
     * Process-wide counter, so ids run "nav1", "nav2", and so on: unique within a process, but
     * restarting from 1 after a restart.
     */
    private static final AtomicInteger NAV_IDS = new AtomicInteger();
    /**
     * Written outside this class; execPlugin reports it as the calling page's URL, and it is null
     * until set.
     */
    String currentUrl;
    boolean scriptInjected;
    public PageHandler pageHandler;
    /**
     * Concurrent map, so lookups need no lock while interfaces are added; adding a name again
     * replaces its invoker.
     */
    private final Map<String, WebViewWrapper.JsApiInvoker> jsInterfaces = new ConcurrentHashMap<>();
    private final String navId = "nav" + NAV_IDS.incrementAndGet();
    private final PluginManager pluginManager;
    /**
     * The last client set, kept so the next setter can chain onto it.
     */
    private android.webkit.WebViewClient webViewClient;
    private android.webkit.WebChromeClient webChromeClient;

    /** Told when a page starts and finishes loading (the hosting screen). */
    public interface PageHandler {
        void handlePageStarted(String url, Bitmap favicon);

        void handlePageFinished(String url);
    }

    public NuvaWebView(Context context) {
        super(context);
        // JavaScript must be enabled for the bridge script and for the evaluated callbacks.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new NuvaWebViewClient(this));
        setWebChromeClient(new NuvaChromeClient(this));
        pluginManager = new PluginManager(context, this);
        // pluginManager is assigned above, before any page can reach execPlugin through this
        // registration.
        addJsInterface("runtime", this::execPlugin);
    }

    @Override
    public void setWebViewClient(android.webkit.WebViewClient client) {
        // Chains only when both the old and the new client are BaseWebViewClient. Setting A and
        // then B makes B.parent A, while a client of another type in between breaks the chain for
        // the next one.
        if (client instanceof BaseWebViewClient && webViewClient instanceof BaseWebViewClient) {
            ((BaseWebViewClient) client).parent = (BaseWebViewClient) webViewClient;
        }
        webViewClient = client;
        super.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(android.webkit.WebChromeClient client) {
        // Same chaining rule for chrome clients.
        if (client instanceof BaseWebChromeClient && webChromeClient instanceof BaseWebChromeClient) {
            ((BaseWebChromeClient) client).parent = (BaseWebChromeClient) webChromeClient;
        }
        webChromeClient = client;
        super.setWebChromeClient(client);
    }

    public void addJsInterface(String name, WebViewWrapper.JsApiInvoker invoker) {
        jsInterfaces.put(name, invoker);
    }

    /**
     * Static and package-private, so classes in this package can look invokers up by name.
     */
    static Map<String, WebViewWrapper.JsApiInvoker> getJsInterfaces(NuvaWebView webView) {
        return webView.jsInterfaces;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Activity getActivity() {
        // Null when the view was built with a non-activity context, such as the application or a
        // ContextThemeWrapper.
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    /** "exec" {service, action, args, callbackId}: the action's sync answer, "" for an async one. */
    private String execPlugin(String api, JSONObject args) {
        // Any api other than "exec" returns "" without touching plugins.
        if (!"exec".equals(api)) {
            return "";
        }
        // Nested args are serialised again to a string, or null when absent or not an object. A
        // missing service, action or callbackId becomes "" through optString.
        JSONObject actionArgs = args.optJSONObject("args");
        return pluginManager.exec(currentUrl, args.optString("service"), args.optString("action"),
                actionArgs == null ? null : actionArgs.toString(), args.optString("callbackId"), false);
    }

    String readAsset(String path) {
        // Returns null on any read failure, which injectScript then ignores.
        try (InputStream in = getContext().getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    void injectScript(String script) {
        if (script != null) {
            evaluateJavascript(script, null);
        }
    }

    @Override
    public void destroy() {
        // Plugins are torn down before the view itself is destroyed.
        pluginManager.destroy();
        super.destroy();
    }

    // PluginManagerContext

    @Override
    public INuvaContext getNuvaContext() {
        return this;
    }

    /** The plain light-app view trusts its pages; a secure view narrows this. */
    @Override
    public boolean isJsApiTrusted(String url) {
        return true;
    }

    @Override
    public void sendCallback(String callbackId, JSONObject response) {
        // callbackId is quoted as a JS string literal and the response is inlined as JSON. The
        // window.nuva guard makes the call a no-op while the bridge script is not loaded.
        evaluateJavascript("window.nuva&&nuva.callback(" + JSONObject.quote(callbackId) + "," + response + ")", null);
    }

    @Override
    public void fireEvent(String name, JSONObject data) {
        // Null data becomes the literal null in the script.
        evaluateJavascript("window.nuva&&nuva.fireEvent(" + JSONObject.quote(name) + "," + (data == null ? "null" : data) + ")", null);
    }

    // INuvaContext: messages between pages go through the app's MessageQueue

    @Override
    public String getCurrentNavId() {
        return navId;
    }

    @Override
    public void postMessage(List<String> to, MessageQueue.Item item) {
        MessageQueue.getInstance().post(to, item);
    }

    @Override
    public List<MessageQueue.Item> fetchMessage(String id) {
        // Fetches by any given id, not only this view's own.
        return MessageQueue.getInstance().fetch(id);
    }

    @Override
    public void consumeMessage(long mid) {
        // Consumes only under this view's navId.
        MessageQueue.getInstance().consume(navId, mid);
    }

    @Override
    public void triggerMessage() {
        // Fetches without consuming, only to test for pending messages; nothing is dispatched
        // while this view's queue is empty.
        if (!MessageQueue.getInstance().fetch(navId).isEmpty()) {
            pluginManager.dispatchEvent("message", null);
        }
    }
}
