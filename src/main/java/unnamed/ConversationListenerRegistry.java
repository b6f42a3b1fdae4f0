/*
 * Keeps two static listener lists, one for conversations joining or leaving and one for changes
 * within conversations. Each event is delivered by posting one task to the main thread that walks
 * the matching list. Adding skips a listener already present, so each is told once per event.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

/** The conversation service's listeners; they are told on the main thread. */
final class ConversationListenerRegistry {
    /**
     * Copy-on-write lists let the main-thread loop iterate while other threads add or remove
     * listeners without an exception.
     */
    private static final List<ConversationChangeListener> CHANGE_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<ConversationListener> LISTENERS = new CopyOnWriteArrayList<>();

    private ConversationListenerRegistry() {
    }

    static void addChangeListener(ConversationChangeListener listener) {
        if (!CHANGE_LISTENERS.contains(listener)) {
            CHANGE_LISTENERS.add(listener);
        }
    }

    static void removeChangeListener(ConversationChangeListener listener) {
        CHANGE_LISTENERS.remove(listener);
    }

    static void addListener(ConversationListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    static void removeListener(ConversationListener listener) {
        LISTENERS.remove(listener);
    }

    /** Conversations that joined the list. */
    static void notifyAdded(List<Conversation> conversations) {
        notifyListeners(LISTENERS, ConversationListener::onAdded, conversations);
    }

    /** Conversations that left the list. */
    static void notifyRemoved(List<Conversation> conversations) {
        notifyListeners(LISTENERS, ConversationListener::onRemoved, conversations);
    }

    /** A change (e.g. ConversationChangeListener::onTitleChanged) of the given conversations. */
    static void notifyChanged(BiConsumer<ConversationChangeListener, List<Conversation>> change, List<Conversation> conversations) {
        notifyListeners(CHANGE_LISTENERS, change, conversations);
    }

    private static <L> void notifyListeners(List<L> listeners, BiConsumer<L, List<Conversation>> event, List<Conversation> conversations) {
        // An empty change posts nothing.
        if (conversations.isEmpty()) {
            return;
        }
        // Copied now, so later changes to the caller's list do not reach listeners. The listener
        // list is read only when the task runs, so a listener removed before then is not told.
        List<Conversation> copy = new ArrayList<>(conversations);
        MainThreadHandler.getInstance().post(() -> {
            for (L listener : listeners) {
                event.accept(listener, copy);
            }
        });
    }
}
