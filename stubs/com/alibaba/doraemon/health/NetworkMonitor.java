/* Stand-in for the Doraemon network monitor: listeners told when a request starts and ends. */
package com.alibaba.doraemon.health;

public final class NetworkMonitor {
    private NetworkMonitor() {
    }

    public interface NetEventListener {
        void onRequestStart(String url, String appId);

        void onRequestEnd(String url, String appId);
    }
}
