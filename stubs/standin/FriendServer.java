/*
 * Stand-in for the friend server: it keeps who is friends with whom and the requests users sent,
 * and answers the signed-in user's friends, requests (new until listed to their receiver) and
 * relation from them. Names come from the user server, aliases (for search) from the IM server.
 */
package standin;

import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject.FriendRequestStatus;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.idl.services.FriendIService;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.client.IDLUserService;
import com.alibaba.wukong.im.user.UserImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.AccountManager;
import unnamed.FriendListModel;
import unnamed.FriendRequestListModel;
import unnamed.FriendRequestModel;
import unnamed.ServiceCallback;
import unnamed.UserInfoModel;

public final class FriendServer implements FriendIService {
    /** "uid:friend uid" for each direction of a friendship. */
    private final Set<String> friendships = new LinkedHashSet<>();
    /** "from uid:to uid" -> remark of the pending requests, oldest first. */
    private final Map<String, String> pending = new LinkedHashMap<>();
    /** "from uid:to uid" -> remark of the accepted requests. */
    private final Map<String, String> accepted = new LinkedHashMap<>();
    /** "from uid:to uid" of the requests listed to their receiver. */
    private final Set<String> seen = new HashSet<>();

    private static long me() {
        return AccountManager.getInstance().getCurrentUid();
    }

    public synchronized void addFriends(long uid, long friendUid) {
        friendships.add(uid + ":" + friendUid);
        friendships.add(friendUid + ":" + uid);
    }

    public synchronized boolean areFriends(long uid, long friendUid) {
        return friendships.contains(uid + ":" + friendUid);
    }

    /** A request from one user to another, as sent from the sender's device. */
    public synchronized void addRequest(long fromUid, long toUid, String remark) {
        pending.put(fromUid + ":" + toUid, remark);
    }

    public synchronized boolean isPending(long fromUid, long toUid) {
        return pending.containsKey(fromUid + ":" + toUid);
    }

    private static UserInfoModel user(long uid) {
        UserProfileExtensionObject profile = ((UserServer) ServerRegistry.get(UserIService.class)).profile(uid);
        UserInfoModel model = new UserInfoModel();
        model.uid = uid;
        if (profile != null) {
            model.nick = profile.nick;
            model.avatarMediaId = profile.avatarMediaId;
            model.mobile = profile.mobile;
        }
        return model;
    }

    private synchronized List<Long> friendsOf(long uid) {
        List<Long> friends = new ArrayList<>();
        for (String friendship : friendships) {
            String[] pair = friendship.split(":");
            if (Long.parseLong(pair[0]) == uid) {
                friends.add(Long.parseLong(pair[1]));
            }
        }
        return friends;
    }

    @Override
    public void listFriends(long cursor, int size, ServiceCallback<FriendListModel> callback) {
        if (cursor < 0 || size <= 0) {
            callback.onException("invalid_param", "bad page", null);
            return;
        }
        List<Long> friends = friendsOf(me());
        FriendListModel model = new FriendListModel();
        model.friends = new ArrayList<>();
        int end = (int) Math.min(friends.size(), cursor + size);
        for (int i = (int) Math.min(cursor, friends.size()); i < end; i++) {
            model.friends.add(user(friends.get(i)));
        }
        model.cursor = (long) end;
        callback.onLoadSuccess(model);
    }

    @Override
    public void searchFriends(String keyword, ServiceCallback<FriendListModel> callback) {
        if (keyword == null || keyword.trim().isEmpty()) {
            callback.onException("invalid_param", "no keyword", null);
            return;
        }
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        FriendListModel model = new FriendListModel();
        model.friends = new ArrayList<>();
        for (long uid : friendsOf(me())) {
            UserInfoModel friend = user(uid);
            String alias = aliasOf(uid);
            if (holds(friend.nick, key) || holds(alias, key)) {
                model.friends.add(friend);
            }
        }
        model.cursor = (long) model.friends.size();
        callback.onLoadSuccess(model);
    }

    /** The alias the signed-in user gave uid, as the IM server keeps it. */
    private static String aliasOf(long uid) {
        String[] alias = new String[1];
        ServerRegistry.get(IDLUserService.class).getUsers(Collections.singletonList(uid), new Callback<List<UserImpl>>() {
            @Override
            public void onSuccess(List<UserImpl> users) {
                alias[0] = users.get(0).alias();
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<UserImpl> data, int progress) {
            }
        });
        return alias[0];
    }

    private static boolean holds(String text, String key) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(key);
    }

    @Override
    public void listFriendRequests(long cursor, int size, ServiceCallback<FriendRequestListModel> callback) {
        if (cursor < 0 || size <= 0) {
            callback.onException("invalid_param", "bad page", null);
            return;
        }
        long me = me();
        List<FriendRequestModel> received = new ArrayList<>();
        synchronized (this) {
            addReceived(received, pending, me, FriendRequestStatus.RECEIVED);
            addReceived(received, accepted, me, FriendRequestStatus.ACCEPTED);
        }
        FriendRequestListModel model = new FriendRequestListModel();
        int end = (int) Math.min(received.size(), cursor + size);
        model.requests = new ArrayList<>(received.subList((int) Math.min(cursor, received.size()), end));
        synchronized (this) {
            for (FriendRequestModel request : model.requests) {
                seen.add(request.user.uid + ":" + me);
            }
        }
        model.cursor = (long) end;
        callback.onLoadSuccess(model);
    }

    /** Adds the requests sent to uid, newest first. */
    private static void addReceived(List<FriendRequestModel> out, Map<String, String> requests, long uid, FriendRequestStatus status) {
        for (Map.Entry<String, String> request : requests.entrySet()) {
            String[] pair = request.getKey().split(":");
            if (Long.parseLong(pair[1]) == uid) {
                FriendRequestModel model = new FriendRequestModel();
                model.user = user(Long.parseLong(pair[0]));
                model.status = status.getValue();
                model.remark = request.getValue();
                out.add(0, model);
            }
        }
    }

    @Override
    public void countNewFriendRequests(ServiceCallback<Integer> callback) {
        int count = 0;
        synchronized (this) {
            for (String key : pending.keySet()) {
                if (key.endsWith(":" + me()) && !seen.contains(key)) {
                    count++;
                }
            }
        }
        callback.onLoadSuccess(count);
    }

    @Override
    public void sendFriendRequest(long uid, String remark, ServiceCallback<Void> callback) {
        long me = me();
        String error = null;
        synchronized (this) {
            if (me == 0L || uid <= 0L || uid == me) {
                error = "cannot add this user";
            } else if (areFriends(me, uid)) {
                error = "already friends";
            } else {
                pending.put(me + ":" + uid, remark);
            }
        }
        if (error == null) {
            callback.onLoadSuccess(null);
        } else {
            callback.onException("friend_request_refused", error, null);
        }
    }

    @Override
    public void acceptFriendRequest(long uid, ServiceCallback<Void> callback) {
        long me = me();
        boolean done;
        synchronized (this) {
            String key = uid + ":" + me;
            done = pending.containsKey(key);
            if (done) {
                accepted.put(key, pending.remove(key));
                addFriends(uid, me);
            }
        }
        if (done) {
            callback.onLoadSuccess(null);
        } else {
            callback.onException("no_friend_request", "no request from this user", null);
        }
    }

    @Override
    public void getFriendRequestStatus(long uid, ServiceCallback<Integer> callback) {
        long me = me();
        FriendRequestStatus status;
        synchronized (this) {
            if (areFriends(me, uid)) {
                status = FriendRequestStatus.ACCEPTED;
            } else if (isPending(me, uid)) {
                status = FriendRequestStatus.SENT;
            } else if (isPending(uid, me)) {
                status = FriendRequestStatus.RECEIVED;
            } else {
                status = FriendRequestStatus.NONE;
            }
        }
        callback.onLoadSuccess(status.getValue());
    }
}
