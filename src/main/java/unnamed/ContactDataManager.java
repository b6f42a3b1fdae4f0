package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.idl.services.UserIService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Users' profiles and employee records from the user and contact servers, with local caches. */
public final class ContactDataManager {
    private static final ContactDataManager INSTANCE = new ContactDataManager();
    /** "orgId/uid" -> the employee record the server sent. */
    private final Map<String, OrgEmployeeObject> employees = new ConcurrentHashMap<>();

    private ContactDataManager() {
    }

    public static ContactDataManager getInstance() {
        return INSTANCE;
    }

    /** Asks the server for employee records; they go into the cache, then to the callback. */
    private void requestEmployees(long orgId, List<Long> uids, DataCallback<List<OrgEmployeeObject>> callback) {
        ServiceLocator.getService(ContactIService.class).getOrgEmployees(orgId, uids, new CallbackHandler<>(new CallbackOf<>(result -> {
            for (OrgEmployeeObject employee : result) {
                employees.put(employee.orgId + "/" + employee.uid, employee);
            }
            callback.onDataReceived(result);
        }, callback::onException)));
    }

    /**
     * The users' employee records in an organisation as contacts. With includeLocal, records
     * already fetched are used as they are and only the others are asked from the server.
     */
    public void fetchContacts(List<Long> uids, long orgId, boolean includeLocal, DataCallback<List<ContactWrapper>> callback) {
        List<ContactWrapper> contacts = new ArrayList<>();
        List<Long> missing = new ArrayList<>();
        for (Long uid : uids) {
            OrgEmployeeObject employee = includeLocal ? employees.get(orgId + "/" + uid) : null;
            if (employee != null) {
                contacts.add(wrap(employee));
            } else {
                missing.add(uid);
            }
        }
        if (missing.isEmpty()) {
            callback.onDataReceived(contacts);
            return;
        }
        requestEmployees(orgId, missing, new CallbackOf<>(result -> {
            for (OrgEmployeeObject employee : result) {
                contacts.add(wrap(employee));
            }
            callback.onDataReceived(contacts);
        }, callback::onException));
    }

    private static ContactWrapper wrap(OrgEmployeeObject employee) {
        ContactWrapper wrapper = new ContactWrapper();
        wrapper.contact = employee;
        return wrapper;
    }

    /**
     * The nodes a key names as the user uid sees them: the user's own node is left out (whoever
     * asks from a node adds that node where it wants it).
     */
    public void fetchOrgNodeItems(String key, int keyType, long uid, int offset, int count, DataCallback<OrgNodeItemWrapperObject> callback) {
        OrgDataService.getInstance().getOrgRelations(key, keyType, null, offset, count, new CallbackOf<>(wrapper -> {
            if (wrapper != null && wrapper.orgNodeItemObjectList != null) {
                wrapper.orgNodeItemObjectList.removeIf(node -> node.employeeObject != null && node.employeeObject.uid == uid);
            }
            callback.onDataReceived(wrapper);
        }, callback::onException));
    }

    public UserProfileObject getCachedUserProfile(long uid) {
        return ContactCacheManager.getInstance().getUserProfileCache().queryUserProfile(uid);
    }

    /**
     * The users' profiles: from the cache when refresh is off and every one is there, otherwise
     * from the server (and then cached). Users the server does not know are left out.
     */
    public void fetchUserProfiles(List<Long> uids, boolean refresh, DataCallback<List<UserProfileObject>> callback) {
        List<UserProfileObject> cached = new ArrayList<>();
        for (Long uid : uids) {
            UserProfileObject profile = refresh ? null : getCachedUserProfile(uid);
            if (profile != null) {
                cached.add(profile);
            }
        }
        if (!refresh && cached.size() == uids.size()) {
            callback.onDataReceived(cached);
            return;
        }
        ServiceLocator.getService(UserIService.class).getUserProfiles(uids, new CallbackHandler<>(new CallbackOf<>(result -> {
            ContactCacheManager.getInstance().getUserProfileCache().saveUserProfiles(result);
            callback.onDataReceived(result);
        }, callback::onException)));
    }

    /** One user's profile from the server; a user it does not know is an error. */
    public void fetchUserProfile(long uid, DataCallback<UserProfileObject> callback) {
        fetchUserProfiles(Collections.singletonList(uid), true, new CallbackOf<>(profiles -> {
            if (profiles.isEmpty()) {
                callback.onException("user_not_found", "No such user");
            } else {
                callback.onDataReceived(profiles.get(0));
            }
        }, callback::onException));
    }

    /**
     * The user as a contact of the signed-in user: the employee record in the first organisation
     * they share; null when they share none. A record not fetched yet is asked from the server,
     * whose answer fills the cache.
     */
    public ContactUserObject getContactUser(long uid) {
        UserProfileExtensionObject me = AccountManager.getInstance().getCurrentUser();
        for (int i = 0; me != null && me.orgEmployees != null && i < me.orgEmployees.size(); i++) {
            OrgEmployeeExtensionObject org = me.orgEmployees.get(i);
            if (!employees.containsKey(org.orgId + "/" + uid)) {
                requestEmployees(org.orgId, Collections.singletonList(uid), new CallbackOf<>(result -> {
                }, (code, reason) -> {
                }));
            }
            OrgEmployeeObject employee = employees.get(org.orgId + "/" + uid);
            if (employee != null) {
                ContactUserObject contact = new ContactUserObject();
                contact.uid = uid;
                contact.orgId = employee.orgId;
                contact.name = employee.orgUserName;
                contact.title = employee.orgTitle;
                return contact;
            }
        }
        return null;
    }
}
