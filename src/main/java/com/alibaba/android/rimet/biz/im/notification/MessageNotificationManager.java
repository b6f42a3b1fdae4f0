/*
 * Makes one shared instance on the first getInstance and keeps it for the process. Callers read
 * and set notifyEnabled on it directly, and it starts out true.
 */
package com.alibaba.android.rimet.biz.im.notification;

import android.content.Context;

/** Whether new messages raise notifications. */
public final class MessageNotificationManager {
    private static MessageNotificationManager instance;
    public boolean notifyEnabled = true;

    private MessageNotificationManager() {
    }

    /**
     * Synchronized so two first calls cannot create two instances.
     */
    public static synchronized MessageNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageNotificationManager();
        }
        return instance;
    }
}
