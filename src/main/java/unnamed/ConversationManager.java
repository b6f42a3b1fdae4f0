package unnamed;

import standin.HomeServer;

/** Counts of the work page's OA conversations. */
public final class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    /** The OA items of the organisation that wait for the user. */
    public int countItems(long orgId) {
        Integer count = HomeServer.getInstance().oaItems.get(orgId);
        return count == null ? 0 : count;
    }
}
