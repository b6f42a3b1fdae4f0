/*
 * Times the gap between a link being overridden and its page starting, for one pending URL at a
 * time.
 */
package com.alibaba.lightapp.runtime.monitor;

/** Watches that a link the page followed starts loading; logs how long that took. */
public final class BlankPageDetector {
    private static final BlankPageDetector INSTANCE = new BlankPageDetector();
    private String pendingUrl;
    private long pendingSince;

    private BlankPageDetector() {
    }

    public static BlankPageDetector getInstance() {
        return INSTANCE;
    }

    public synchronized void enterShouldOverrideUrlLoading(String url) {
        pendingUrl = url;
        pendingSince = System.currentTimeMillis();
    }

    public synchronized void enterOnPageStarted(String url) {
        // Only a start of the same URL logs: an override at 1000 ms and a start at 1250 log
        // pageStartDelay=250. Any start then clears the pending URL.
        if (url != null && url.equals(pendingUrl)) {
            WebLogger.getInstance().logMiddle(url, url, "pageStartDelay=", System.currentTimeMillis() - pendingSince);
        }
        pendingUrl = null;
    }
}
