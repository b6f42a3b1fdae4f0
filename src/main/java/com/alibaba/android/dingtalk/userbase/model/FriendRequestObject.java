/*
 * Builds a client friend request from the IDL model. It copies four profile fields of the other
 * user and the remark, and decodes the status through FriendRequestStatus. FriendRequestSource is
 * separate and is not set here.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

import unnamed.FriendRequestModel;
import unnamed.ModelUtils;

/** A friend request between the signed-in user and another user. */
public class FriendRequestObject implements Serializable {
    /** The other user. */
    public UserProfileObject userProfileObject;
    public FriendRequestStatus status;
    public String remark;

    public static FriendRequestObject fromIdl(FriendRequestModel model) {
        FriendRequestObject request = new FriendRequestObject();
        if (model == null) {
            // A null model gives an object whose profile, status and remark are all null.
            return request;
        }
        if (model.user != null) {
            UserProfileObject profile = new UserProfileObject();
            profile.uid = ModelUtils.getValue(model.user.uid);
            profile.nick = model.user.nick;
            profile.avatarMediaId = model.user.avatarMediaId;
            profile.mobile = model.user.mobile;
            request.userProfileObject = profile;
        }
        // A missing status reads as 0, which is NONE.
        request.status = FriendRequestStatus.fromValue(model.status == null ? 0 : model.status);
        request.remark = model.remark;
        return request;
    }

    /** The state of a request; the value is what the server and the broadcasts carry. */
    public enum FriendRequestStatus {
        NONE(0), SENT(1), RECEIVED(2), ACCEPTED(3);

        private final int value;

        FriendRequestStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** An unknown value reads as NONE. */
        public static FriendRequestStatus fromValue(int value) {
            // A linear search over the four values: 2 gives RECEIVED, while 7 matches nothing and
            // falls through to NONE.
            for (FriendRequestStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return NONE;
        }
    }

    /** Where the requester found the user; the ordinal is what intents carry. */
    public enum FriendRequestSource {
        /**
         * Because the ordinal is the value carried, inserting or reordering constants changes what
         * stored values mean, so new constants go at the end.
         */
        UNKNOWN, CONVERSATION, ORGANIZATION, MOBILE, NAME_CARD
    }
}
