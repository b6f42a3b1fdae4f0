/* Stand-in for the IM SDK's user service (IMEngine.getIMService(UserService.class)). */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;

public interface UserService {
    void listUsers(Callback<List<User>> callback, List<Long> openIds);

    void getUser(Callback<User> callback, long openId);
}
