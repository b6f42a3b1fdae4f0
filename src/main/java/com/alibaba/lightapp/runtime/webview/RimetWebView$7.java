/*
 * Forwards Hydro traffic events and their timestamps to the web view's current statistics
 * transaction. Events are dropped while no transaction exists, such as before one has been
 * created.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;

import unnamed.HydroManager;

final class RimetWebView$7 implements HydroManager.TrafficListener {

    final RimetWebView webView;

    RimetWebView$7(RimetWebView webView) {
        this.webView = webView;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onTraffic(String event, long lastTimestamp) {
        if (RimetWebView.getStatTransaction(this.webView) != null) {
            RimetWebView.getStatTransaction(this.webView).commit(event, lastTimestamp);
        }
    }
}
