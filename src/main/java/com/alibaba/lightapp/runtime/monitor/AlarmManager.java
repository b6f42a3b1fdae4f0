/*
 * Keeps a process-wide record of runtime alarms: each public method formats one type and detail
 * text, which is appended to a list and written to the log.
 */
package com.alibaba.lightapp.runtime.monitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.Logger;

/** Alarms of the light-app runtime: each is logged and kept, newest last, as "type details". */
public final class AlarmManager {
    private static final AlarmManager INSTANCE = new AlarmManager();
    /**
     * Appended to and never trimmed by this class, so it grows for the life of the process.
     */
    public final List<String> alarms = new ArrayList<>();

    private AlarmManager() {
    }

    public static AlarmManager getInstance() {
        return INSTANCE;
    }

    /**
     * The stored line is the type, a space and the details, such as "blank_page <url> blank=true".
     */
    private synchronized void alarm(String type, String details) {
        alarms.add(type + " " + details);
        Logger.log("lightapp", "alarm", type, details);
    }

    public void warnUnauthorized() {
        alarm("unauthorized", "js api call refused");
    }

    public void openWebViewBlankWarn(String url, boolean blank) {
        alarm("blank_page", url + " blank=" + blank);
    }

    public void warn(Map<String, String> info) {
        alarm("warn", String.valueOf(info));
    }

    public void authFailWarn(String url) {
        alarm("auth_fail", url);
    }

    public void openWebViewFailWarn(int errorCode, String description, String url) {
        alarm("page_fail", url + " " + errorCode + " " + description);
    }

    /** kind 1: the page itself, 2: one of its resources. */
    public void warnSslError(String errorUrl, String pageUrl, int kind) {
        alarm("ssl_error", errorUrl + " on " + pageUrl + " kind=" + kind);
    }
}
