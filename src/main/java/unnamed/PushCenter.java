package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers messages pushed by the server to the listeners registered here. */
public final class PushCenter {
    private static final List<MessageListener2> LISTENERS = new CopyOnWriteArrayList<>();

    private PushCenter() {
    }

    public interface MessageListener2 {
        void onMessage(PushMessage pushMessage);
    }

    public static final class PushMessage {
        public Object data;

        public PushMessage(Object data) {
            this.data = data;
        }
    }

    public static void register(MessageListener2 listener) {
        LISTENERS.add(listener);
    }

    public static void unregister(MessageListener2 listener) {
        LISTENERS.remove(listener);
    }

    public static void push(PushMessage message) {
        for (MessageListener2 listener : LISTENERS) {
            listener.onMessage(message);
        }
    }
}
