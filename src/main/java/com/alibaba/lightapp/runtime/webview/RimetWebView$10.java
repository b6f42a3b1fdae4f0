/*
 * Routes two JS API names to the web view's NajsCommunicator. getAccount returns the value stored
 * for the given key, and setAccount stores a JSON string under a key.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import org.json.JSONException;
import org.json.JSONObject;

final class RimetWebView$10 implements WebViewWrapper.JsApiInvoker {

    final RimetWebView webView;

    RimetWebView$10(RimetWebView webView) {
        this.webView = webView;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final String invoke(String apiName, JSONObject jsonObj) {
        // Other API names and every setAccount call return an empty string. A missing key or json
        // field throws JSONException, which is only printed, so the result is also an empty
        // string.
        if ("getAccount".equals(apiName)) {
            try {
                String key = jsonObj.getString("key");
                return RimetWebView.getNajsCommunicator(webView).getAccount(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("setAccount".equals(apiName)) {
            try {
                String key = jsonObj.getString("key");
                String json = jsonObj.getString("json");
                RimetWebView.getNajsCommunicator(webView).setAccount(key, json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
