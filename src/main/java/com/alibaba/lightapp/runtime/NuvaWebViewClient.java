/*
 * Keeps the NuvaWebView's page state in step with navigation. A page start records the url and
 * clears the injected flag. The first finish after that injects the bundled nuva.js script and
 * notifies the page handler.
 */
package com.alibaba.lightapp.runtime;

import android.graphics.Bitmap;

import com.alibaba.Disappear;
import com.uc.webview.export.WebView;

import unnamed.BaseWebViewClient;

final class NuvaWebViewClient extends BaseWebViewClient {
    final NuvaWebView webView;

    NuvaWebViewClient(NuvaWebView webView) {
        this.webView = webView;
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        this.webView.currentUrl = url;
        // Resetting the flag here lets each new page get the script again.
        this.webView.scriptInjected = false;
        if (this.webView.pageHandler != null) {
            this.webView.pageHandler.handlePageStarted(url, favicon);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The flag makes injection and the finished callback happen at most once per page start,
        // even if onPageFinished fires more than once. super is still called every time.
        if (!this.webView.scriptInjected) {
            this.webView.scriptInjected = true;
            this.webView.injectScript(this.webView.readAsset("lightapp/js/nuva.js"));
            if (this.webView.pageHandler != null) {
                this.webView.pageHandler.handlePageFinished(url);
            }
        }
        super.onPageFinished(view, url);
    }
}
