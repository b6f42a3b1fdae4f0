package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.HashMap;
import java.util.Map;

/** The chat's per-message action state: whether a voice message's text is shown. */
public final class MessageActionAdapter {
    public static final class ItemState {
        /** Back to the voice after its text was shown. */
        public static final int STATE_RESET = -1;
        public static final int STATE_SHOWN = 1;
        public int state;
        public String text;
    }

    private final Map<Long, ItemState> states = new HashMap<>();

    public ItemState getItemState(Message message) {
        ItemState state = states.get(message.messageId());
        if (state == null) {
            state = new ItemState();
            states.put(message.messageId(), state);
        }
        return state;
    }

    public void remove(long messageId) {
        states.remove(messageId);
    }
}
