package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** Who a user is: the uid (0 for someone not yet registered), name and mobile. */
public class UserIdentityObject implements Serializable {
    public long uid;
    public String nick;
    public String mobile;
}
