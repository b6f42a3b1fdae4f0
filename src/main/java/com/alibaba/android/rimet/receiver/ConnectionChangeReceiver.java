/*
 * Forwards every broadcast it gets to one listener without reading the intent or the context.
 * Which broadcasts arrive depends on how the caller registers it.
 */
package com.alibaba.android.rimet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands each connectivity change to its listener. */
public final class ConnectionChangeReceiver extends BroadcastReceiver {
    private final OnConnectionChangeListener listener;

    public interface OnConnectionChangeListener {
        void onConnectionChanged();
    }

    public ConnectionChangeReceiver(OnConnectionChangeListener listener) {
        // The listener is called on every receive, so it must not be null.
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onConnectionChanged();
    }
}
