/*
 * UrlChecker for SecureWebView that applies the same isSafeUrl test to both questions it answers,
 * so a page may load exactly when its JS APIs are trusted.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.SecureWebView;

final class RimetWebView$5 extends SecureWebView.UrlChecker {

    final RimetWebView webView;

    RimetWebView$5(RimetWebView webView) {
        super(webView);
        this.webView = webView;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final boolean isUrlTrusted(String url) {
        return this.webView.isSafeUrl(url);
    }

    @Override
    public final boolean isJsApiTrusted(String url) {
        return this.webView.isSafeUrl(url);
    }
}
