package com.alibaba.android.dingtalkim.models.idl.service;

import unnamed.ServiceCallback;

/** RPC: the signed-in user's favourites. */
public interface FavoriteIService {
    /** Keeps a message's content among the favourites. */
    void addFavorite(String conversationId, long messageId, String content, ServiceCallback<Void> callback);
}
