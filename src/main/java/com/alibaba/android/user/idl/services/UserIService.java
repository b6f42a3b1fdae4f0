/*
 * Asynchronous RPC contract for user data, with every answer or failure coming through the
 * ServiceCallback. Profiles can be fetched by uid or by mobile, singly or as a list. Identity
 * lists go in and come back completed. The external-contact pair reads and replaces an
 * organisation's record of a user.
 */
package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

import unnamed.ProfileResult;
import unnamed.ServiceCallback;
import unnamed.UserInfoModel;

/** RPC: users' profiles, identities and external-contact records. Unknown users fail with "11016". */
public interface UserIService {
    /**
     * The extended profile of one user, looked up by uid.
     */
    void getUserProfileExtension(long uid, ServiceCallback<UserProfileExtensionObject> callback);

    /**
     * The same kind of profile, looked up by mobile number instead of uid.
     */
    void getUserProfileByMobile(String mobile, ServiceCallback<UserProfileExtensionObject> callback);

    /**
     * Answers a UserInfoModel, a different type from the profile calls around it.
     */
    void getUserInfo(long uid, ServiceCallback<UserInfoModel> callback);

    /** Each identity back with the uid of the user owning its mobile, 0 when there is none. */
    void matchIdentities(List<UserIdentityObject> identities, ServiceCallback<List<UserIdentityObject>> callback);

    /** Asks a user who has not signed in yet to activate the account. */
    void sendInactiveMsg(long uid, ServiceCallback<Void> callback);

    /** The records the signed-in user's organisations keep of uid as an external contact. */
    void listExternalContacts(long uid, ServiceCallback<List<OrgEmployeeExtensionObject>> callback);

    /** Replaces the record of uid that the record's organisation keeps; answers the stored record. */
    void updateExternalContact(long uid, OrgEmployeeExtensionObject record, ServiceCallback<OrgEmployeeExtensionObject> callback);

    /** The profiles of the users the server knows, in the order asked. */
    void getUserProfiles(List<Long> uids, ServiceCallback<List<UserProfileObject>> callback);

    /** A user's profile with the organisations the user works in (orgId 0: all of them). */
    void getUserProfileWithOrgs(long uid, long orgId, ServiceCallback<ProfileResult> callback);

    /** Completes identities given by uid or by mobile with the registered user's uid, name and mobile. */
    void getUserIdentities(List<UserIdentityObject> identities, ServiceCallback<List<UserIdentityObject>> callback);

    /** Gives the signed-in user a new account id; an id another user has is refused. */
    void applyNewDingtalkId(String newId, ServiceCallback<Void> callback);
}
