/*
 * Callback for the remote safety check of a URL whose domain is not yet classified. On success it
 * files the domain under the level the server returned, then either loads the page or shows a
 * warning. On failure it raises an alarm, reports the network type and error code, and loads the
 * page anyway. Requests for this check time out after ten seconds.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.selrovel.protocol.core.Request;

import java.util.HashMap;
import java.util.Map;

import unnamed.AbstractCallback;
import unnamed.ToastUtils;
import unnamed.ReportManager;
import unnamed.UrlCheckResult;
import unnamed.SafeDomainCache;

final class RimetWebView$12 extends AbstractCallback<UrlCheckResult> {

    final RimetWebView webView;

    final String url;

    RimetWebView$12(RimetWebView webView, String url) {
        super();
        this.webView = webView;
        this.url = url;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(UrlCheckResult result) {
        // A null result, or a web view destroyed while the check ran, drops the outcome, so
        // nothing is loaded or shown.
        if (result != null && !RimetWebView.isDestroyed(this.webView)) {
            String domain = RimetWebView.getDomain(this.url);
            if ("safe".equals(result.level)) {
                // Safe domains go into a static cache shared by all web views, while normal and
                // harm domains are kept per web view.
                SafeDomainCache.domains.add(domain);
                RimetWebView.loadVerifiedUrl(this.webView, this.url);
            } else if ("normal".equals(result.level)) {
                RimetWebView.getNormalDomains(this.webView).add(domain);
                RimetWebView.loadVerifiedUrl(this.webView, this.url);
            } else if ("danger".equals(result.level)) {
                // Danger records the domain in no set here, so what happens next is left to the
                // dialog, and this callback loads nothing.
                RimetWebView.showDangerDialog(this.webView, result.message, this.url);
            } else if ("harm".equals(result.level)) {
                RimetWebView.getHarmDomains(this.webView).add(domain);
                RimetWebView.showHarmDialog(this.webView, result.message);
            }
        }
    }

    @Override
    public final void onException(String errCode, String errMsg, Throwable t) {
        Map<String, String> map = new HashMap();
        map.put("type", "7");
        map.put("error_desc", "white_domain_download_error");
        AlarmManager.getInstance().warn(map);
        map = new HashMap();
        map.put("net_type", ToastUtils.getNetworkType(this.webView.getActivity()));
        map.put("error_code", errCode);
        map.put("isbackup", "1");
        ReportManager.getInstance().ctrlClicked(RimetWebView.getPageName(), "webview", map);
        // A failed check falls back to loading the URL, so a network error in this callback never
        // blocks navigation.
        RimetWebView.loadVerifiedUrl(this.webView, this.url);
    }

    @Override
    public final Request.Builder getRequestBuilder() {
        Request.Builder builder = super.getRequestBuilder();
        if (builder != null) {
            // The timeout is 10000 ms. A null builder from the superclass is returned unchanged.
            builder.timeout(10000L);
        }
        return builder;
    }
}
