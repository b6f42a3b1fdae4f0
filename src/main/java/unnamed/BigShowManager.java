/*
 * Keeps listeners per show type, adds them, removes them and calls each one when a show of that
 * type is dispatched.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the big shows synced from the server to the listeners of their type. */
public final class BigShowManager {
    private static final BigShowManager INSTANCE = new BigShowManager();
    /**
     * A concurrent map with copy-on-write lists lets dispatch iterate while other threads add or
     * remove listeners.
     */
    private final Map<Integer, List<Listener>> listeners = new ConcurrentHashMap<Integer, List<Listener>>();

    private BigShowManager() {
    }

    public static BigShowManager getInstance() {
        return INSTANCE;
    }

    public interface Listener {
        void onShow(Object model, int flag, Object extra);
    }

    public void addListener(int type, Listener listener) {
        // Duplicates are kept, so a listener added twice is called twice.
        listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<Listener>()).add(listener);
    }

    public void removeListener(int type, Listener listener) {
        List<Listener> list = listeners.get(type);
        if (list != null) {
            // Removes one occurrence. An emptied list stays in the map.
            list.remove(listener);
        }
    }

    public void dispatch(int type, Object model, int flag, Object extra) {
        List<Listener> list = listeners.get(type);
        if (list != null) {
            // Listeners run on the calling thread in the order they were added, and a type with no
            // listeners is skipped.
            for (Listener listener : list) {
                listener.onShow(model, flag, extra);
            }
        }
    }
}
