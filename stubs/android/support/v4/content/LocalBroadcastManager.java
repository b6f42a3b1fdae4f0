/*
 * Stand-in for the support library's LocalBroadcastManager: an in-process broadcast bus that
 * matches each intent against the registered filters and delivers it on the main thread
 * (sendBroadcast) or at once (sendBroadcastSync).
 */
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object[]> receivers = new ArrayList<>();

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        // A new instance is made whenever the main looper changes, whereas the support library
        // keeps one per process.
        if (instance == null || instance.handler.getLooper() != Looper.getMainLooper()) {
            instance = new LocalBroadcastManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            receivers.add(new Object[]{receiver, filter});
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            receivers.removeIf(entry -> entry[0] == receiver);
        }
    }

    public boolean sendBroadcast(Intent intent) {
        List<BroadcastReceiver> matched = match(intent);
        if (matched.isEmpty()) {
            return false;
        }
        handler.post(() -> deliver(matched, intent));
        return true;
    }

    public void sendBroadcastSync(Intent intent) {
        // Delivers only this intent, whereas the support library's version also runs every
        // broadcast still queued.
        deliver(match(intent), intent);
    }

    private List<BroadcastReceiver> match(Intent intent) {
        List<BroadcastReceiver> matched = new ArrayList<>();
        synchronized (receivers) {
            for (Object[] entry : receivers) {
                IntentFilter filter = (IntentFilter) entry[1];
                if (filter.match(intent.getAction(), intent.resolveTypeIfNeeded(context.getContentResolver()),
                        intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager") >= 0) {
                    matched.add((BroadcastReceiver) entry[0]);
                }
            }
        }
        return matched;
    }

    private void deliver(List<BroadcastReceiver> matched, Intent intent) {
        for (BroadcastReceiver receiver : matched) {
            receiver.onReceive(context, intent);
        }
    }
}
