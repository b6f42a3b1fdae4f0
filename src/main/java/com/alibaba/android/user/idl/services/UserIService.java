package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import unnamed.ProfileResult;
import unnamed.ServiceCallback;

/** RPC: users' profiles and identities, and the signed-in user's account id. */
public interface UserIService {
    /** The profiles of the users the server knows, in the order asked. */
    void getUserProfiles(List<Long> uids, ServiceCallback<List<UserProfileObject>> callback);

    /** A user's profile with the organisations the user works in (orgId 0: all of them). */
    void getUserProfileExtension(long uid, long orgId, ServiceCallback<ProfileResult> callback);

    /** Completes identities given by uid or by mobile with the registered user's uid and name. */
    void getUserIdentities(List<UserIdentityObject> identities, ServiceCallback<List<UserIdentityObject>> callback);

    /** Gives the signed-in user a new account id; an id another user has is refused. */
    void applyNewDingtalkId(String newId, ServiceCallback<Void> callback);
}
