/*
 * Keeps a static listener list; register and unregister change it, and push calls each listener in
 * turn on the caller's thread.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers messages pushed by the server to the listeners registered here. */
public final class PushCenter {
    /**
     * A copy-on-write list lets a listener register or unregister during a push: the loop walks a
     * snapshot, so the change counts from the next push on.
     */
    private static final List<PushListener> LISTENERS = new CopyOnWriteArrayList<>();

    private PushCenter() {
    }

    public interface PushListener {
        void onMessage(PushMessage pushMessage);
    }

    public static final class PushMessage {
        public Object data;

        public PushMessage(Object data) {
            this.data = data;
        }

        /** The push type (2000 a conference changed, 2003 a conference error, ...). */
        public int type;

        public PushMessage(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    public static void register(PushListener listener) {
        // Duplicates are kept, so a listener added twice hears each push twice, and unregister
        // removes one copy.
        LISTENERS.add(listener);
    }

    public static void unregister(PushListener listener) {
        LISTENERS.remove(listener);
    }

    public static void push(PushMessage message) {
        for (PushListener listener : LISTENERS) {
            // A listener that throws ends the loop, so later listeners miss that message.
            listener.onMessage(message);
        }
    }
}
