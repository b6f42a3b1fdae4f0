/*
 * Wraps another JS API invoker so that each call is deferred to the main thread and runs only if
 * the page shown at that moment passes isSafeUrl. The caller always gets an empty string back, so
 * any result from the wrapped invoker is discarded.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import org.json.JSONObject;

import unnamed.MainThreadHandler;

class CommonJavascriptInterfaceProxy implements WebViewWrapper.JsApiInvoker {

    private WebViewWrapper.JsApiInvoker delegate;
    final RimetWebView webView;

    public CommonJavascriptInterfaceProxy(RimetWebView rimetWebView, WebViewWrapper.JsApiInvoker invoker) {
        this.webView = rimetWebView;
        if (false) {
            String.valueOf(Disappear.class);
        }
        this.delegate = null;
        this.delegate = invoker;
    }

    @Override
    public String invoke(final String apiName, final JSONObject jsonObj) {
        // Runs the wrapped API on the main thread, only for trusted pages
        MainThreadHandler.getInstance().post(new Runnable() {
            {
                if (false) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void run() {
                // The safety check reads the current URL when the task runs, not when invoke was
                // called, so a navigation in between decides the outcome. A null delegate turns
                // every call into a no-op.
                if (CommonJavascriptInterfaceProxy.this.delegate != null && CommonJavascriptInterfaceProxy.this.webView.isSafeUrl(RimetWebView.getCurrentUrl(CommonJavascriptInterfaceProxy.this.webView))) {
                    CommonJavascriptInterfaceProxy.this.delegate.invoke(apiName, jsonObj);
                }
            }
        });
        return "";
    }
}
