/*
 * Joins a message and its parts into one trace line and logs it under the given topic and URL.
 */
package com.alibaba.lightapp.runtime.monitor;

import unnamed.Logger;

/** Trace lines of the runtime: a topic, a URL, a message and its parts. */
public final class RuntimeTrace {
    private RuntimeTrace() {
    }

    public static void trace(String topic, String url, String message, Object[] parts) {
        StringBuilder line = new StringBuilder(message);
        // parts must be non-null; each part is appended in its string form.
        for (Object part : parts) {
            line.append(part);
        }
        Logger.log("lightapp", "trace", topic, url, line.toString());
    }
}
