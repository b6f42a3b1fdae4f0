/*
 * A single shared instance keeps the last unread count. refresh() asks MicroAppIService, stores
 * the count, then sends a local broadcast so listeners re-read getUnreadCount(). fetchMarketInfo
 * asks HomeIService for the home info and passes on only its marketInfo.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.dingtalk.oabase.MicroAppIService;

/** The micro apps of the work tab: unread count and the market entry. */
public final class MicroAppManager {
    private static final MicroAppManager INSTANCE = new MicroAppManager();
    /**
     * Stays 0 until a refresh has answered.
     */
    private int unreadCount;

    private MicroAppManager() {
    }

    public static MicroAppManager getInstance() {
        return INSTANCE;
    }

    /** Reloads the unread count of all the user's organisations from the server and tells the home screen. */
    public void refresh() {
        ServiceLocator.getService(MicroAppIService.class).getUnreadCount(0L, new CallbackHandler<>(CallbackOf.of(count -> {
            unreadCount = count;
            // The broadcast is sent after the count is stored, so receivers calling
            // getUnreadCount() see the new value.
            LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(new Intent("action_microapp_unread_change"));
        })));
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void fetchMarketInfo(Callback<MarketInfo> callback) {
        ServiceLocator.getService(HomeIService.class).getHomeInfo(new CallbackHandler<>(CallbackOf.of(info -> callback.onResult(info.marketInfo))));
    }
}
