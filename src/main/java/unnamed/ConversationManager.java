/*
 * A singleton that turns the micro-app service's callback-style unread count into a plain int
 * return value.
 */
package unnamed;

import com.alibaba.dingtalk.oabase.MicroAppIService;

/** Counts of the work page's OA items. */
public final class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** The user's unread items in the organisation's micro apps; the server answers before the call returns. */
    public int countItems(long orgId) {
        // The one-element array lets the lambda write the count. The value read is whatever was
        // written by the time getUnreadCount returns, otherwise 0.
        int[] count = new int[1];
        ServiceLocator.getService(MicroAppIService.class).getUnreadCount(orgId, new CallbackHandler<>(CallbackOf.of(n -> count[0] = n)));
        return count[0];
    }
}
