/*
 * Web view client that acts on each url override. It runs SecureWebView's pre-hook, passes the url
 * to its url checker and fires onUrlChecked only when the check passes. The load decision itself
 * is always left to the base client, so a failed check does not by itself block the url.
 */
package com.alibaba.lightapp.runtime;

import com.alibaba.Disappear;
import com.uc.webview.export.WebView;

import unnamed.BaseWebViewClient;

final class SecureWebViewClient extends BaseWebViewClient {
    final SecureWebView secureWebView;

    SecureWebViewClient(SecureWebView secureWebView) {
        this.secureWebView = secureWebView;
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        SecureWebView.beforeOverrideUrl(this.secureWebView);
        if (SecureWebView.getUrlChecker(this.secureWebView).check(url)) {
            SecureWebView.onUrlChecked(this.secureWebView);
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
