/*
 * Singleton front for FriendIService. Every call looks the service up again and hands it a
 * callback chain. List answers pass through a converter that builds FriendObjectList or
 * FriendRequestObjectList from the server model, and each converter also gets this provider.
 * Friend lists then pass through AliasFill, which holds the listener back until aliases are
 * reloaded. Counts and statuses go through CallbackHandler with no conversion.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.FriendObjectList;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObjectList;
import com.alibaba.android.user.idl.services.FriendIService;

/**
 * The signed-in user's friends and friend requests from the friend server, converted to the app's
 * objects; friends and requesters reach the caller with their aliases filled.
 */
public final class FriendProvider {
    private static final FriendProvider INSTANCE = new FriendProvider();

    private FriendProvider() {
    }

    public static FriendProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on each call rather than cached, so whatever ServiceLocator returns at that moment
     * is used.
     */
    private static FriendIService service() {
        return ServiceLocator.getService(FriendIService.class);
    }

    public void listFriends(long cursor, int size, DataCallback<FriendObjectList> listener) {
        service().listFriends(cursor, size, new FriendObjectConverter(this, new AliasFill(listener)));
    }

    /**
     * Search results take the same alias step as listed pages, after FriendSearchConverter's
     * fromIdl conversion.
     */
    public void searchFriends(String keyword, DataCallback<FriendObjectList> listener) {
        service().searchFriends(keyword, new FriendSearchConverter(this, new AliasFill(listener)));
    }

    /**
     * Request pages skip AliasFill and go straight through FriendRequestListConverter.
     */
    public void listFriendRequests(long cursor, int size, DataCallback<FriendRequestObjectList> listener) {
        service().listFriendRequests(cursor, size, new FriendRequestListConverter(this, listener, listener));
    }

    /** How many pending requests to the user have not been listed to the user yet. */
    public void countNewFriendRequests(DataCallback<Integer> listener) {
        service().countNewFriendRequests(new CallbackHandler<>(listener));
    }

    /**
     * remark may be null; FriendRequestHelper sends none.
     */
    public void sendFriendRequest(long uid, String remark, DataCallback<Void> listener) {
        service().sendFriendRequest(uid, remark, new FriendVoidConverter(this, listener));
    }

    public void acceptFriendRequest(long uid, DataCallback<Void> listener) {
        service().acceptFriendRequest(uid, new FriendVoidConverter(this, listener));
    }

    /** The FriendRequestStatus value between the signed-in user and uid. */
    public void getFriendRequestStatus(long uid, DataCallback<Integer> listener) {
        service().getFriendRequestStatus(uid, new CallbackHandler<>(listener));
    }

    /** Loads the friends' aliases before the list reaches the listener (on a worker thread). */
    private static final class AliasFill implements DataCallback<FriendObjectList> {
        private final DataCallback<FriendObjectList> listener;

        AliasFill(DataCallback<FriendObjectList> listener) {
            this.listener = listener;
        }

        @Override
        public void onDataReceived(FriendObjectList list) {
            // The list is held back until the aliases for its friendList are reloaded, so the
            // listener sees aliased names.
            UserAliasProvider.getInstance().reloadAliases(list.friendList, new DataCallback<Object>() {
                @Override
                public void onDataReceived(Object profiles) {
                    listener.onDataReceived(list);
                }

                @Override
                public void onException(String code, String reason) {
                    // A failed alias reload reaches the listener as an exception, even though the
                    // friend list itself arrived.
                    listener.onException(code, reason);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            });
        }

        @Override
        public void onException(String code, String reason) {
            listener.onException(code, reason);
        }

        /**
         * Progress is not forwarded.
         */
        @Override
        public void onProgress(Object data, int progress) {
        }
    }
}
