/* Stand-in for the IM SDK's user service: asks the IM server's user store (IDLUserService). */
package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.idl.user.client.IDLUserService;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ServerRegistry;

public final class UserServiceImpl implements UserService {
    @Override
    public void listUsers(Callback<List<User>> callback, List<Long> openIds) {
        ServerRegistry.get(IDLUserService.class).getUsers(openIds, new Callback<List<UserImpl>>() {
            @Override
            public void onSuccess(List<UserImpl> users) {
                CallbackUtils.onSuccess(callback, new ArrayList<User>(users));
            }

            @Override
            public void onException(String code, String reason) {
                CallbackUtils.onException(callback, code, reason);
            }

            @Override
            public void onProgress(List<UserImpl> data, int progress) {
            }
        });
    }

    @Override
    public void getUser(Callback<User> callback, long openId) {
        listUsers(new Callback<List<User>>() {
            @Override
            public void onSuccess(List<User> users) {
                callback.onSuccess(users.get(0));
            }

            @Override
            public void onException(String code, String reason) {
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(List<User> data, int progress) {
            }
        }, Collections.singletonList(openId));
    }
}
