/*
 * Stand-in for the user server: it keeps the profiles stored in it (copies go in and out), the
 * records organisations keep of their external contacts, and the activation messages the app
 * asks it to send. An unknown user or mobile is answered with "11016". It also answers profiles
 * with the organisations the contact server has the users in, and keeps the account ids users
 * chose (each id once).
 */
package standin;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.idl.services.UserIService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.ProfileResult;
import unnamed.ServiceCallback;
import unnamed.UserInfoModel;

public final class UserServer implements UserIService {
    private static final Gson GSON = new Gson();
    private final Map<Long, UserProfileExtensionObject> profiles = new HashMap<>();
    private final Map<Long, List<OrgEmployeeExtensionObject>> externals = new HashMap<>();
    /** Uids an activation message was sent to, oldest first. */
    public final List<Long> inactiveMsgs = new ArrayList<>();

    private static <T> T copy(T object, Class<T> type) {
        return object == null ? null : GSON.fromJson(GSON.toJson(object), type);
    }

    public synchronized void putProfile(UserProfileExtensionObject profile) {
        profiles.put(profile.uid, copy(profile, UserProfileExtensionObject.class));
    }

    public synchronized UserProfileExtensionObject profile(long uid) {
        return copy(profiles.get(uid), UserProfileExtensionObject.class);
    }

    /** Keeps the record of uid as an external contact of the record's organisation. */
    public synchronized void putExternalContact(long uid, OrgEmployeeExtensionObject record) {
        List<OrgEmployeeExtensionObject> records = externals.computeIfAbsent(uid, k -> new ArrayList<>());
        records.removeIf(r -> r.orgId == record.orgId);
        records.add(copy(record, OrgEmployeeExtensionObject.class));
    }

    public synchronized OrgEmployeeExtensionObject externalContact(long uid, long orgId) {
        for (OrgEmployeeExtensionObject record : externals.getOrDefault(uid, new ArrayList<>())) {
            if (record.orgId == orgId) {
                return copy(record, OrgEmployeeExtensionObject.class);
            }
        }
        return null;
    }

    private synchronized UserProfileExtensionObject byMobile(String mobile) {
        for (UserProfileExtensionObject profile : profiles.values()) {
            if (mobile != null && mobile.equals(profile.mobile)) {
                return copy(profile, UserProfileExtensionObject.class);
            }
        }
        return null;
    }

    @Override
    public void getUserProfileExtension(long uid, ServiceCallback<UserProfileExtensionObject> callback) {
        UserProfileExtensionObject profile = profile(uid);
        if (profile == null) {
            callback.onException("11016", "user not found", null);
        } else {
            callback.onLoadSuccess(profile);
        }
    }

    @Override
    public void getUserProfileByMobile(String mobile, ServiceCallback<UserProfileExtensionObject> callback) {
        UserProfileExtensionObject profile = byMobile(mobile);
        if (profile == null) {
            callback.onException("11016", "user not found", null);
        } else {
            callback.onLoadSuccess(profile);
        }
    }

    @Override
    public void getUserInfo(long uid, ServiceCallback<UserInfoModel> callback) {
        UserProfileExtensionObject profile = profile(uid);
        if (profile == null) {
            callback.onException("11016", "user not found", null);
            return;
        }
        UserInfoModel model = new UserInfoModel();
        model.uid = profile.uid;
        model.nick = profile.nick;
        model.avatarMediaId = profile.avatarMediaId;
        model.mobile = profile.mobile;
        callback.onLoadSuccess(model);
    }

    @Override
    public void matchIdentities(List<UserIdentityObject> identities, ServiceCallback<List<UserIdentityObject>> callback) {
        if (identities == null) {
            callback.onException("invalid_param", "no identities", null);
            return;
        }
        List<UserIdentityObject> matched = new ArrayList<>();
        for (UserIdentityObject identity : identities) {
            UserIdentityObject answer = new UserIdentityObject();
            answer.mobile = identity.mobile;
            answer.displayName = identity.displayName;
            answer.source = identity.source;
            UserProfileExtensionObject profile = byMobile(identity.mobile);
            answer.uid = profile == null ? 0L : profile.uid;
            matched.add(answer);
        }
        callback.onLoadSuccess(matched);
    }

    @Override
    public void sendInactiveMsg(long uid, ServiceCallback<Void> callback) {
        UserProfileExtensionObject profile = profile(uid);
        if (profile == null) {
            callback.onException("11016", "user not found", null);
        } else if (profile.isActive == null || profile.isActive) {
            callback.onException("user_active", "the user has already signed in", null);
        } else {
            synchronized (this) {
                inactiveMsgs.add(uid);
            }
            callback.onLoadSuccess(null);
        }
    }

    @Override
    public void listExternalContacts(long uid, ServiceCallback<List<OrgEmployeeExtensionObject>> callback) {
        List<OrgEmployeeExtensionObject> records = new ArrayList<>();
        synchronized (this) {
            for (OrgEmployeeExtensionObject record : externals.getOrDefault(uid, new ArrayList<>())) {
                records.add(copy(record, OrgEmployeeExtensionObject.class));
            }
        }
        callback.onLoadSuccess(records);
    }

    @Override
    public void updateExternalContact(long uid, OrgEmployeeExtensionObject record, ServiceCallback<OrgEmployeeExtensionObject> callback) {
        if (record == null || externalContact(uid, record.orgId) == null) {
            callback.onException("not_external_contact", "no such external contact", null);
            return;
        }
        putExternalContact(uid, record);
        callback.onLoadSuccess(externalContact(uid, record.orgId));
    }

    /** uid -> the account id the user chose. */
    public final Map<Long, String> accountIds = new HashMap<>();

    /** The uid of the user with this mobile (0: none). */
    public long uidByMobile(String mobile) {
        UserProfileExtensionObject profile = byMobile(mobile);
        return profile == null ? 0L : profile.uid;
    }

    @Override
    public void getUserProfiles(List<Long> uids, ServiceCallback<List<UserProfileObject>> callback) {
        List<UserProfileObject> result = new ArrayList<>();
        for (Long uid : uids) {
            UserProfileObject profile = profile(uid);
            if (profile != null) {
                result.add(profile);
            }
        }
        callback.onLoadSuccess(result);
    }

    /** The stored organisations of the profile, and those the contact server has the user in. */
    @Override
    public void getUserProfileWithOrgs(long uid, long orgId, ServiceCallback<ProfileResult> callback) {
        UserProfileExtensionObject stored = profile(uid);
        ProfileResult result = stored == null ? null : GSON.fromJson(GSON.toJson(stored), ProfileResult.class);
        if (result == null) {
            callback.onException("11016", "user not found", null);
            return;
        }
        List<OrgEmployeeExtensionObject> orgs = new ArrayList<>();
        for (OrgEmployeeExtensionObject org : result.orgEmployees == null ? new ArrayList<OrgEmployeeExtensionObject>() : result.orgEmployees) {
            if (orgId == 0L || org.orgId == orgId) {
                orgs.add(org);
            }
        }
        for (OrgEmployeeObject employee : ((ContactServer) ServerRegistry.get(ContactIService.class)).employeesOf(uid)) {
            if ((orgId == 0L || employee.orgId == orgId) && orgs.stream().noneMatch(o -> o.orgId == employee.orgId)) {
                OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
                org.orgId = employee.orgId;
                org.orgName = employee.orgName;
                org.nodeItemObjectList = new ArrayList<>(Collections.singletonList(ContactServer.employeeNode(employee)));
                orgs.add(org);
            }
        }
        result.orgEmployees = orgs;
        callback.onLoadSuccess(result);
    }

    @Override
    public void getUserIdentities(List<UserIdentityObject> identities, ServiceCallback<List<UserIdentityObject>> callback) {
        List<UserIdentityObject> result = new ArrayList<>();
        for (UserIdentityObject identity : identities) {
            UserProfileObject profile = identity.uid != 0L ? profile(identity.uid) : byMobile(identity.mobile);
            result.add(profile == null ? identity : UserIdentityObject.getUserIdentityObject(profile));
        }
        callback.onLoadSuccess(result);
    }

    @Override
    public void applyNewDingtalkId(String newId, ServiceCallback<Void> callback) {
        long uid = AccountManager.getInstance().getCurrentUid();
        synchronized (this) {
            if (uid == 0L) {
                callback.onException("not_signed_in", "Sign in first", null);
                return;
            }
            for (Map.Entry<Long, String> entry : accountIds.entrySet()) {
                if (newId.equals(entry.getValue()) && entry.getKey() != uid) {
                    callback.onException("id_taken", "This id is taken", null);
                    return;
                }
            }
            accountIds.put(uid, newId);
        }
        callback.onLoadSuccess(null);
    }
}
