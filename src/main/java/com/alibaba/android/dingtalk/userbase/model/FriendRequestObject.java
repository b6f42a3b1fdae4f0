package com.alibaba.android.dingtalk.userbase.model;

/** A friend request; its source tells where the requester found the user. */
public class FriendRequestObject {
    public enum FriendRequestSource {
        UNKNOWN, CONVERSATION, ORGANIZATION, MOBILE, NAME_CARD
    }
}
