package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A user's public profile. */
public class UserProfileObject implements Serializable {
    public long uid;
    public String alias;
    public String aliasPinyin;
    public String nick;
    public String avatarMediaId;
    /** 1 and 2 are service accounts (robot, official), which get no chat, DING or call actions. */
    public int userType;
    public String mobile;
}
