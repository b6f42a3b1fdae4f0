/*
 * Asynchronous RPC contract for friends, with each method answering through its ServiceCallback.
 * The two list methods page by a long cursor and a size. The request status comes back as an
 * Integer to compare with FriendRequestStatus values.
 */
package com.alibaba.android.user.idl.services;

import unnamed.FriendListModel;
import unnamed.FriendRequestListModel;
import unnamed.ServiceCallback;

/** RPC: the signed-in user's friends and friend requests. */
public interface FriendIService {
    /**
     * A page of friends chosen by cursor and size.
     */
    void listFriends(long cursor, int size, ServiceCallback<FriendListModel> callback);

    /** The friends whose nick or alias holds the keyword (case ignored). */
    void searchFriends(String keyword, ServiceCallback<FriendListModel> callback);

    /** The requests other users sent to the signed-in user, newest first. */
    void listFriendRequests(long cursor, int size, ServiceCallback<FriendRequestListModel> callback);

    /** How many pending requests to the signed-in user have not been listed to the user yet. */
    void countNewFriendRequests(ServiceCallback<Integer> callback);

    /**
     * Sends uid a friend request that carries the remark text; the Void answer reports only
     * success or failure.
     */
    void sendFriendRequest(long uid, String remark, ServiceCallback<Void> callback);

    /**
     * Accepts the request that uid sent; only success or failure is reported.
     */
    void acceptFriendRequest(long uid, ServiceCallback<Void> callback);

    /** The FriendRequestStatus value between the signed-in user and uid. */
    void getFriendRequestStatus(long uid, ServiceCallback<Integer> callback);
}
