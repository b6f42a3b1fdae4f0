/*
 * Keeps the in-memory message list of one conversation and fills it from the conversation's paged
 * queries. Each load records its kind and a tag, sets loading, and queues the caller's listener;
 * the query's answer comes back through onLoaded or onFailed. An answer whose tag no longer
 * matches, or that arrives after loading was cleared, is dropped. An accepted answer is merged
 * into messages according to its kind and updates hasOlder, reachedBottom and anchorMode. The
 * observer is then told, and the result is replayed to every queued listener before the queue is
 * cleared.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages a chat shows, loaded a page at a time: the newest page, older pages before the
 * first shown, newer pages after the last shown, or a page starting at a message (anchor mode).
 * A load answers every listener queued for it on the main thread.
 */
public final class MessageListController {
    public static final int LOAD_LATEST = 1;
    public static final int LOAD_NEXT = 2;
    public static final int LOAD_PREVIOUS = 3;
    public static final int LOAD_LOCATE = 4;
    /**
     * This is the page length; locate asks for one extra message so that onLoaded can tell whether
     * newer messages remain.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * For an accepted load, each queued listener hears onEmpty (only for an empty page), then
     * onLoaded, onDataChanged, onLocated (only when the anchor was found) and onFinish, in that
     * order. A failure gets onError and then onFinish.
     */
    public interface Listener {
        void onLoaded(int kind, Object data);

        void onDataChanged(int kind, Object data, boolean hasMore);

        void onError(int kind, String code, String reason, Object data);

        void onEmpty(int kind, Object data);

        void onLocated(int kind, int position, Object data);

        void onFinish(int kind, Object data);
    }

    /** Hears of every change of the messages, before the load's listeners. */
    public interface Observer {
        void onMessagesChanged(int kind);
    }

    /** A listener waiting for the load in progress. */
    public static final class Loader {
        final MessageListController controller;
        final Listener listener;

        public Loader(MessageListController controller, Listener listener) {
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
            this.controller = controller;
            this.listener = listener;
        }
    }

    /**
     * This is the same list object passed to onDataChanged, so listeners holding it see every
     * later change.
     */
    public final List<Message> messages = new ArrayList<>();
    public final Conversation conversation;
    /**
     * Set by start and cleared when an answer is accepted or fails. While it is set, loadPrevious
     * refuses; once it is cleared, a late answer counts as stale.
     */
    public boolean loading;
    /** The last message shown is the newest there is. */
    public boolean reachedBottom;
    /** The list starts at a located message rather than ending at the newest. */
    public boolean anchorMode;
    /** Older messages exist before the first one shown. */
    public boolean hasOlder;
    public Observer observer;
    /**
     * Holds the listeners waiting on the current load. They are copied and the queue is cleared
     * before any is called, so a listener added during a callback waits for the next load.
     */
    private final List<Loader> loaders = new ArrayList<>();
    private int loadKind;
    /**
     * This is the tag of the newest load started; an answer carrying another tag comes from an
     * earlier load and is ignored.
     */
    private String loadTag;
    private Message anchor;
    /**
     * Lower creation-time bound set by loadLatest; results created before it are cut from the
     * front of the kept page.
     */
    private long startTime;

    public MessageListController(Conversation conversation) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.conversation = conversation;
    }

    public List<Message> getMessages() {
        return messages;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void enqueue(Loader loader) {
        loaders.add(loader);
    }

    /**
     * Overwrites the current kind and tag, which makes the answer of any load already in flight
     * stale while its listeners stay queued for this one.
     */
    public void startLoad(int kind, String tag) {
        loadKind = kind;
        loadTag = tag;
        Logger.log("im", "chat_load", tag);
    }

    /** The newest page of this device's messages created from startTime up to endTime (0: up to now). */
    public void loadLatest(long startTime, long endTime, Listener listener) {
        start(LOAD_LATEST, "load_latest", listener);
        this.startTime = startTime;
        // An end time of 0 means the page reaches the present, so append accepts new arrivals; a
        // past end time keeps append refusing them.
        reachedBottom = endTime == 0L;
        // The whole result arrives in one answer, and onLoaded trims it to at most the last
        // PAGE_SIZE messages.
        conversation.listNextLocalMessages(null, Integer.MAX_VALUE, 0, endTime, new LoadNextCallback(this, "load_latest"));
    }

    /** The page before the first message shown, from this device's messages up to endTime. */
    public void loadPrevious(long endTime, Listener listener) {
        // A running load is not interrupted, and there is nothing to page before an empty list;
        // the listener still gets onFinish with null data, and nothing is queued.
        if (loading || messages.isEmpty()) {
            listener.onFinish(LOAD_PREVIOUS, null);
            return;
        }
        start(LOAD_PREVIOUS, "load_previous", listener);
        // This uses the same local query bounded by endTime; onLoaded keeps only the part that
        // precedes the current first message.
        conversation.listNextLocalMessages(null, Integer.MAX_VALUE, 0, endTime, new LoadNextCallback(this, "load_previous"));
    }

    /**
     * The position of a message shown; one not shown is loaded with the page after it, and the
     * listener hears where it is. Answers -1 then.
     */
    public int locateMessage(Message message, Listener listener, boolean includeAnchor, String tag) {
        // The lookup uses Message.equals, so an equal message already in the list is answered at
        // once. The listener is called directly, and it is never queued and never touches loading.
        int index = messages.indexOf(message);
        if (index >= 0) {
            listener.onDataChanged(LOAD_LOCATE, messages, hasOlder);
            listener.onLocated(LOAD_LOCATE, index, message);
            listener.onFinish(LOAD_LOCATE, message);
            return index;
        }
        start(LOAD_LOCATE, tag, listener);
        anchor = message;
        // Asks for PAGE_SIZE + 1 messages around the anchor, so 21 results mean newer messages
        // exist beyond the page.
        conversation.listNextMessagesAroundAnchor(message, includeAnchor, PAGE_SIZE + 1, new LoadNextCallback(this, tag));
        return -1;
    }

    private void start(int kind, String tag, Listener listener) {
        setLoading(true);
        enqueue(new Loader(this, listener));
        startLoad(kind, tag);
    }

    /** A message that arrived: shown when the list ends at the newest; false when it is not. */
    public boolean append(Message message) {
        // Arrivals are refused while the list stops short of the newest message, so an anchored or
        // trimmed view never gains rows past a gap; an equal message already present is also
        // refused.
        if (!reachedBottom || messages.contains(message)) {
            return false;
        }
        messages.add(message);
        return true;
    }

    /** The answer of the load tagged tag; a stale answer is dropped. */
    void onLoaded(String tag, List<Message> result) {
        // An answer is stale when a later load has replaced the tag or nothing is pending. It is
        // then dropped without touching the list, the flags or the listeners. The tag must not be
        // null.
        if (!tag.equals(loadTag) || !loading) {
            return;
        }
        // A null result is handled as an empty page, so listeners still receive it and hear
        // onEmpty.
        List<Message> page = result != null ? result : Collections.<Message>emptyList();
        int kind = loadKind;
        int located = -1;
        if (kind == LOAD_LATEST) {
            // Keeps at most the last PAGE_SIZE results and then skips those created before
            // startTime. For example, 50 results whose kept slice begins with three too-old
            // messages give from 33, leaving 17 messages.
            int from = Math.max(0, page.size() - PAGE_SIZE);
            while (from < page.size() && page.get(from).createdAt() < startTime) {
                from++;
            }
            messages.clear();
            messages.addAll(page.subList(from, page.size()));
            // Any cut sets hasOlder, including messages skipped only for being older than
            // startTime.
            hasOlder = from > 0;
            anchorMode = false;
        } else if (kind == LOAD_PREVIOUS) {
            int end = 0;
            // Counts the leading results that come before the current first message, stopping at
            // that message itself or at the first result created after it. For example, 30 older
            // results followed by the first shown one give end 30 and from 10, so 20 messages are
            // prepended and hasOlder stays true.
            while (end < page.size() && !page.get(end).equals(messages.get(0)) && page.get(end).createdAt() <= messages.get(0).createdAt()) {
                end++;
            }
            int from = Math.max(0, end - PAGE_SIZE);
            messages.addAll(0, page.subList(from, end));
            hasOlder = from > 0;
        } else if (kind == LOAD_LOCATE) {
            // The list is replaced by the page around the anchor, and hasOlder is always set.
            // reachedBottom is set only when no extra message came back: 21 results leave it
            // false, while 20 or fewer set it.
            messages.clear();
            messages.addAll(page);
            anchorMode = true;
            hasOlder = true;
            reachedBottom = page.size() <= PAGE_SIZE;
            // The value is -1 when the page holds no message equal to the anchor, and then
            // onLocated is not called.
            located = messages.indexOf(anchor);
        } else {
            // Any other kind, such as LOAD_NEXT begun through startLoad, appends results that are
            // not already present. A short page means the newest message is reached, which also
            // ends anchor mode.
            for (Message message : page) {
                if (!messages.contains(message)) {
                    messages.add(message);
                }
            }
            reachedBottom = page.size() <= PAGE_SIZE;
            anchorMode = anchorMode && !reachedBottom;
        }
        // The queue is emptied and loading cleared before any callback runs, so a callback may
        // start a new load without this answer reaching its listener.
        List<Loader> done = new ArrayList<>(loaders);
        loaders.clear();
        setLoading(false);
        // The observer hears first, and it is given only the kind.
        if (observer != null) {
            observer.onMessagesChanged(kind);
        }
        for (Loader loader : done) {
            // An empty page still gets onLoaded, onDataChanged and onFinish after onEmpty.
            if (page.isEmpty()) {
                loader.listener.onEmpty(kind, page);
            }
            loader.listener.onLoaded(kind, page);
            loader.listener.onDataChanged(kind, messages, hasOlder);
            if (located >= 0) {
                loader.listener.onLocated(kind, located, anchor);
            }
            loader.listener.onFinish(kind, page);
        }
    }

    void onFailed(String tag, String code, String reason) {
        if (!tag.equals(loadTag) || !loading) {
            return;
        }
        // This is the same hand-off as a success, but the list and flags are left unchanged and
        // the observer is not told.
        List<Loader> done = new ArrayList<>(loaders);
        loaders.clear();
        setLoading(false);
        for (Loader loader : done) {
            loader.listener.onError(loadKind, code, reason, null);
            loader.listener.onFinish(loadKind, null);
        }
    }
}
