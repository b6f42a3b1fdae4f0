package unnamed;

import standin.HomeServer;

/** The micro apps of the work tab: unread count and the market entry. */
public final class MicroAppManager {
    private static final MicroAppManager INSTANCE = new MicroAppManager();
    private int unreadCount;

    private MicroAppManager() {
    }

    public static MicroAppManager getInstance() {
        return INSTANCE;
    }

    /** Reloads the unread count from the server. */
    public void refresh() {
        unreadCount = HomeServer.getInstance().microAppUnread;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void fetchMarketInfo(Callback<MarketInfo> callback) {
        callback.onResult(HomeServer.getInstance().marketInfo);
    }
}
