/*
 * Broadcast receiver that turns connectivity-change broadcasts into "online" or "offline" events
 * dispatched by the plugin manager. The choice depends only on whether an active network exists.
 */
package com.alibaba.lightapp.runtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.Disappear;

final class NetworkChangeReceiver extends BroadcastReceiver {
    final PluginManager manager;

    NetworkChangeReceiver(PluginManager pluginManager) {
        this.manager = pluginManager;
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the connectivity-change action is handled; any other action does nothing.
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.manager.getContext().getSystemService("connectivity");
            try {
                // Any active network counts as online, even one that is not yet connected. Errors
                // from the query are only logged, and no event is sent in that case.
                if (connectivityManager.getActiveNetworkInfo() != null) {
                    this.manager.dispatchEvent("online", null);
                } else {
                    this.manager.dispatchEvent("offline", null);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
