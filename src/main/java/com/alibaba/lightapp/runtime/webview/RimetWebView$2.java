/*
 * Dialog button handler that marks the URL's domain as allowed for this web view and then loads
 * the URL, so later navigations to that domain skip the remote check in shouldOverrideUrlLoading.
 */
package com.alibaba.lightapp.runtime.webview;

import android.content.DialogInterface;

import com.alibaba.Disappear;

final class RimetWebView$2 implements DialogInterface.OnClickListener {

    final RimetWebView webView;

    final String url;

    RimetWebView$2(RimetWebView webView, String url) {
        this.webView = webView;
        this.url = url;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RimetWebView.getAllowedDomains(this.webView).add(RimetWebView.getDomain(this.url));
        RimetWebView.loadVerifiedUrl(this.webView, this.url);
    }
}
