/*
 * Non-instantiable holder for the bridge's invoker type; NuvaWebView registers invokers by name
 * and returns their strings to pages.
 */
package com.alibaba.dingtalk.runtimebase.web;

import org.json.JSONObject;

/** The web views' JS bridge: a named interface whose APIs a page calls with JSON arguments. */
public final class WebViewWrapper {
    private WebViewWrapper() {
    }

    /** One JS interface: runs the API and returns its answer as text ("" when none). */
    public interface JsApiInvoker {
        String invoke(String apiName, JSONObject args);
    }
}
