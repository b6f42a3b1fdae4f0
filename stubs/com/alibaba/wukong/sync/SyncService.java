/*
 * Stand-in for the IM SDK's data sync: the handler registered for a sync type gets each batch the
 * server syncs for that type. A batch nobody acknowledges is kept and handed over again with the
 * next batch of its type (as the server resends what was not acked).
 */
package com.alibaba.wukong.sync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SyncService {
    private static final SyncService INSTANCE = new SyncService();
    private final Map<Integer, SyncDataHandler<?>> handlers = new HashMap<>();
    private final Map<Integer, List<Object>> unacked = new HashMap<>();

    private SyncService() {
    }

    public static SyncService getInstance() {
        return INSTANCE;
    }

    public synchronized void registerHandler(SyncDataHandler<?> handler) {
        handlers.put(handler.getType(), handler);
    }

    /** The server syncs a batch of the type; answers whether the handler acknowledged it. */
    public boolean sync(int type, List<?> models) {
        SyncDataHandler<?> handler;
        List<Object> batch;
        synchronized (this) {
            handler = handlers.get(type);
            batch = unacked.computeIfAbsent(type, t -> new ArrayList<>());
            batch.addAll(models);
            if (handler == null) {
                return false;
            }
            unacked.remove(type);
        }
        SyncAck ack = new SyncAck();
        deliver(handler, batch, ack);
        if (!ack.isAcked()) {
            synchronized (this) {
                unacked.computeIfAbsent(type, t -> new ArrayList<>()).addAll(0, batch);
            }
        }
        return ack.isAcked();
    }

    private static <T> void deliver(SyncDataHandler<T> handler, List<Object> batch, SyncAck ack) {
        List<T> typed = new ArrayList<>();
        for (Object model : batch) {
            typed.add(handler.getModelType().cast(model));
        }
        handler.onReceived(typed, ack);
    }

    /** Forgets the handlers and what is waiting (a fresh start). */
    public synchronized void reset() {
        handlers.clear();
        unacked.clear();
    }
}
