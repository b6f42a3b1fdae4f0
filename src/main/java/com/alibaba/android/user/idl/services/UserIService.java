package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import unnamed.ServiceCallback;

/** RPC: users' profiles. Unknown users fail with "11016". */
public interface UserIService {
    void getUserProfileExtension(long uid, ServiceCallback<UserProfileExtensionObject> callback);
}
