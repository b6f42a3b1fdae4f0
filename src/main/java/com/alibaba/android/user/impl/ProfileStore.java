package com.alibaba.android.user.impl;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.idl.services.UserIService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AccountManager;
import unnamed.ContactUserObject;
import unnamed.DataCallback;
import unnamed.ServiceCallback;
import unnamed.ServiceLocator;

/** Users' profiles fetched from the user server, kept for the screens that show them again. */
final class ProfileStore {
    private final Map<Long, UserProfileExtensionObject> profiles = new ConcurrentHashMap<>();

    void fetch(long uid, DataCallback<UserProfileObject> callback) {
        ServiceLocator.getService(UserIService.class).getUserProfileExtension(uid, new ServiceCallback<UserProfileExtensionObject>() {
            @Override
            public void onLoadSuccess(UserProfileExtensionObject profile) {
                if (profile != null) {
                    profiles.put(profile.uid, profile);
                }
                callback.onDataReceived(profile);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                callback.onException(code, reason);
            }
        });
    }

    /** The profiles of the users, in their order; users the server does not know are left out. */
    void fetchAll(List<Long> uids, DataCallback<List<UserProfileObject>> callback) {
        List<UserProfileObject> result = new ArrayList<>();
        String[] error = new String[2];
        for (Long uid : uids) {
            fetch(uid, new DataCallback<UserProfileObject>() {
                @Override
                public void onDataReceived(UserProfileObject profile) {
                    result.add(profile);
                }

                @Override
                public void onException(String code, String reason) {
                    error[0] = code;
                    error[1] = reason;
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            });
        }
        if (result.isEmpty() && error[0] != null) {
            callback.onException(error[0], error[1]);
        } else {
            callback.onDataReceived(result);
        }
    }

    UserProfileObject cached(long uid) {
        return profiles.get(uid);
    }

    /** The cached user as a contact: the organisation shared with the signed-in user as its sub-title. */
    ContactUserObject contactUser(long uid) {
        UserProfileExtensionObject profile = profiles.get(uid);
        UserProfileExtensionObject self = AccountManager.getInstance().getCurrentUser();
        if (profile == null || profile.orgEmployees == null || self == null || self.orgEmployees == null) {
            return null;
        }
        for (OrgEmployeeExtensionObject employee : profile.orgEmployees) {
            for (OrgEmployeeExtensionObject mine : self.orgEmployees) {
                if (employee.orgId == mine.orgId) {
                    ContactUserObject contact = new ContactUserObject();
                    contact.uid = uid;
                    contact.subTitle = employee.orgName;
                    return contact;
                }
            }
        }
        return null;
    }
}
