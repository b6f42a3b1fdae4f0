package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A user's public profile. */
public class UserProfileObject implements Serializable {
    public long uid;
    public String alias;
    public String aliasPinyin;
}
