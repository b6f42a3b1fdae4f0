/*
 * Relays the start and end of each Hydro request to every listener in HydroManager's registry,
 * tagging each event with the domain of the page currently shown. The domain is looked up again on
 * every event, so a request still in flight after a navigation is tagged with the new page's
 * domain.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;
import com.alibaba.doraemon.health.NetworkMonitor;

import unnamed.HydroManager;

final class RimetWebView$8 implements HydroManager.RequestListener {

    final RimetWebView webView;

    RimetWebView$8(RimetWebView webView) {
        this.webView = webView;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onRequestStart(String url) {
        String appid = RimetWebView.getDomain(RimetWebView.getCurrentUrl(this.webView));
        for (NetworkMonitor.NetEventListener listener : HydroManager.Holder.INSTANCE.listenerRegistry.listeners) {
            listener.onRequestStart(url, appid);
        }
    }

    public final void onRequestEnd(String url) {
        String appid = RimetWebView.getDomain(RimetWebView.getCurrentUrl(this.webView));
        for (NetworkMonitor.NetEventListener listener : HydroManager.Holder.INSTANCE.listenerRegistry.listeners) {
            listener.onRequestEnd(url, appid);
        }
    }
}
