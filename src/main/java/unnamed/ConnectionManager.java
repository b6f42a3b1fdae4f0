/*
 * Records every connection event as "endpoint type" text, and keeps a per-endpoint count of
 * non-CONNECTED events in a row. Keys are endpoint.toString(), so endpoints that print the same
 * share one count.
 */
package unnamed;

import android.content.Context;

import anet.channel.entity.EventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the connection events of the AMDC endpoints and how often each failed in a row. */
final class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    final List<String> events = new ArrayList<>();
    final Map<String, Integer> failures = new HashMap<>();

    static ConnectionManager getInstance() {
        return INSTANCE;
    }

    synchronized void notifyEvent(Context context, AmdcEndpoint endpoint, EventType type, Object extra) {
        String key = endpoint.toString();
        events.add(key + " " + type);
        // Any event but CONNECTED adds one and CONNECTED resets to 0: events X, X, CONNECTED give
        // 1, 2, 0. synchronized guards both plain collections.
        failures.put(key, type == EventType.CONNECTED ? 0 : failures.getOrDefault(key, 0) + 1);
    }
}
