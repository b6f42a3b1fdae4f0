/*
 * Stand-in for the IM SDK's user service: each call goes to the IM server's user part, the
 * in-memory standin.AliasServer reached through standin.ServerRegistry.
 */
package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserService;

import java.util.List;

import standin.ServerRegistry;

public final class UserServiceImpl implements UserService {
    @Override
    public void listUsers(Callback<List<User>> callback, List<Long> openIds) {
        ServerRegistry.get(UserService.class).listUsers(callback, openIds);
    }

    @Override
    public void getUser(Callback<User> callback, long openId) {
        ServerRegistry.get(UserService.class).getUser(callback, openId);
    }
}
