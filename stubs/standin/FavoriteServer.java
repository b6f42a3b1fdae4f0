/* Stand-in for the favourites server (FavoriteIService): keeps each user's favourites in memory. */
package standin;

import com.alibaba.android.dingtalkim.models.idl.service.FavoriteIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.ServiceCallback;

public final class FavoriteServer implements FavoriteIService {
    private final Map<Long, List<String>> favorites = new HashMap<>();

    @Override
    public void addFavorite(String conversationId, long messageId, String content, ServiceCallback<Void> callback) {
        long uid = AccountManager.getInstance().getCurrentUid();
        if (uid == 0L) {
            callback.onException("not_signed_in", "sign in first", null);
            return;
        }
        synchronized (this) {
            favorites.computeIfAbsent(uid, id -> new ArrayList<>()).add(conversationId + "/" + messageId + ": " + content);
        }
        callback.onLoadSuccess(null);
    }

    /** The user's favourites as "conversation/message: content", oldest first. */
    public synchronized List<String> favoritesOf(long uid) {
        return new ArrayList<>(favorites.getOrDefault(uid, new ArrayList<>()));
    }
}
