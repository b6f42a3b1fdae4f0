/*
 * Stand-in for the IM server's user interface (reached through standin.ServerRegistry): the users
 * the IM server knows, with the alias the current user gave each.
 */
package com.alibaba.wukong.idl.user.client;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.user.UserImpl;

import java.util.List;

public interface IDLUserService {
    /** One user per id, in the order asked. */
    void getUsers(List<Long> openIds, Callback<List<UserImpl>> callback);
}
