package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** Who a user is: the uid. */
public class UserIdentityObject implements Serializable {
    public long uid;
}
