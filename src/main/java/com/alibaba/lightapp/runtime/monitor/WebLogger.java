/*
 * Keeps a process-wide page log with two levels: high for a key-value map, middle for an event
 * followed by its joined parts.
 */
package com.alibaba.lightapp.runtime.monitor;

import java.util.Map;

import unnamed.Logger;

/** The browser's log: lines about a page, by importance. */
public final class WebLogger {
    private static final WebLogger INSTANCE = new WebLogger();

    private WebLogger() {
    }

    public static WebLogger getInstance() {
        return INSTANCE;
    }

    public void logHigh(String pageUrl, String url, String event, Map<String, String> info) {
        Logger.info("lightapp", "web", pageUrl, url, event, String.valueOf(info));
    }

    public void logMiddle(String pageUrl, String url, String event, Object... parts) {
        // Parts follow the event with no separator, so "invokeFail:", "Runtime.x", ";code=", "1"
        // gives invokeFail:Runtime.x;code=1.
        StringBuilder line = new StringBuilder(event);
        for (Object part : parts) {
            line.append(part);
        }
        Logger.log("lightapp", "web", pageUrl, url, line.toString());
    }
}
