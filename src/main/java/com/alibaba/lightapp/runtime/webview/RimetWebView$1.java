/*
 * Adapts the web view's isSafeUrl check to the UrlSecurityManager.Verifier interface, so a URL
 * counts as verified exactly when the owning RimetWebView judges it safe.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;

import unnamed.UrlSecurityManager;

final class RimetWebView$1 implements UrlSecurityManager.Verifier {

    final RimetWebView webView;

    RimetWebView$1(RimetWebView webView) {
        this.webView = webView;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    public final boolean isVerified(String url) {
        return webView.isSafeUrl(url);
    }

}
