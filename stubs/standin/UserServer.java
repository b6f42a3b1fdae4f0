/*
 * Stand-in for the user server (UserIService): the profiles put into it, by uid, with the
 * organisations the contact server has the users in, and the account ids users chose. A fresh
 * server knows no user.
 */
package standin;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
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

public final class UserServer implements UserIService {
    private final Gson gson = new Gson();
    private final Map<Long, String> profiles = new HashMap<>();
    /** uid -> the account id the user chose. */
    public final Map<Long, String> accountIds = new HashMap<>();

    public synchronized void putProfile(UserProfileObject profile) {
        profiles.put(profile.uid, gson.toJson(profile));
    }

    /** A copy of the user's profile, or null. */
    public synchronized UserProfileObject profile(long uid) {
        String json = profiles.get(uid);
        return json == null ? null : gson.fromJson(json, UserProfileObject.class);
    }

    private synchronized UserProfileObject byMobile(String mobile) {
        for (String json : profiles.values()) {
            UserProfileObject profile = gson.fromJson(json, UserProfileObject.class);
            if (mobile != null && mobile.equals(profile.mobile)) {
                return profile;
            }
        }
        return null;
    }

    /** The uid of the user with this mobile (0: none). */
    public long uidByMobile(String mobile) {
        UserProfileObject profile = byMobile(mobile);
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

    @Override
    public void getUserProfileExtension(long uid, long orgId, ServiceCallback<ProfileResult> callback) {
        String json;
        synchronized (this) {
            json = profiles.get(uid);
        }
        if (json == null) {
            callback.onException("user_not_found", "No such user", null);
            return;
        }
        ProfileResult result = gson.fromJson(json, ProfileResult.class);
        result.orgEmployees = new ArrayList<>();
        for (OrgEmployeeObject employee : ((ContactServer) ServerRegistry.get(ContactIService.class)).employeesOf(uid)) {
            if (orgId == 0L || employee.orgId == orgId) {
                OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
                org.orgId = employee.orgId;
                org.orgName = employee.orgName;
                org.nodeItemObjectList = new ArrayList<>(Collections.singletonList(ContactServer.employeeNode(employee)));
                result.orgEmployees.add(org);
            }
        }
        callback.onLoadSuccess(result);
    }

    @Override
    public void getUserIdentities(List<UserIdentityObject> identities, ServiceCallback<List<UserIdentityObject>> callback) {
        List<UserIdentityObject> result = new ArrayList<>();
        for (UserIdentityObject identity : identities) {
            UserProfileObject profile = identity.uid != 0L ? profile(identity.uid) : byMobile(identity.mobile);
            UserIdentityObject filled = new UserIdentityObject();
            filled.uid = profile == null ? identity.uid : profile.uid;
            filled.nick = profile == null ? identity.nick : profile.nick;
            filled.mobile = profile == null ? identity.mobile : profile.mobile;
            result.add(filled);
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
