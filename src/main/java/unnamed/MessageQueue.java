/*
 * A process-wide singleton that holds per-page queues of messages between light-app pages. post
 * adds the same Item to each receiver's queue, and fetch returns a snapshot without removing
 * anything. consume removes a message by id from one receiver's queue only, so each receiver
 * consumes independently. All three methods lock on the instance, so they may be called from
 * different threads.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/** Messages between light-app pages, queued per receiving page (navigation id) until consumed. */
public final class MessageQueue {
    private static final MessageQueue INSTANCE = new MessageQueue();
    private final Map<String, List<Item>> queues = new HashMap<>();

    private MessageQueue() {
    }

    public static MessageQueue getInstance() {
        return INSTANCE;
    }

    /** One message: its id (from 1 up), the sender's navigation id and the content. */
    public static final class Item {
        /**
         * One counter is shared by all items, so ids rise by one per item across every page,
         * starting at 1.
         */
        private static final AtomicLong IDS = new AtomicLong();
        public final long mid;
        public final String from;
        public final JSONObject content;

        private Item(String from, JSONObject content) {
            this.mid = IDS.incrementAndGet();
            this.from = from;
            this.content = content;
        }

        public static Item create(String navId, JSONObject content) {
            return new Item(navId, content);
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("mid", mid);
                json.put("from", from);
                json.put("content", content);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    public synchronized void post(List<String> to, Item item) {
        for (String navId : to) {
            // A receiver listed twice gets the item twice, and consume later removes both; an
            // empty receiver list posts nothing.
            queues.computeIfAbsent(navId, k -> new ArrayList<>()).add(item);
        }
    }

    /** The messages waiting for the page, oldest first (an empty list when none). */
    public synchronized List<Item> fetch(String navId) {
        List<Item> queue = queues.get(navId);
        // Returns a new list, so callers may change it and later posts or consumes leave it
        // unchanged; the Item objects themselves are shared.
        return queue == null ? new ArrayList<>() : new ArrayList<>(queue);
    }

    public synchronized void consume(String navId, long mid) {
        List<Item> queue = queues.get(navId);
        if (queue != null) {
            // Every entry with that mid is removed. An unknown page or id does nothing, and an
            // emptied queue stays in the map.
            for (Iterator<Item> it = queue.iterator(); it.hasNext(); ) {
                if (it.next().mid == mid) {
                    it.remove();
                }
            }
        }
    }
}
