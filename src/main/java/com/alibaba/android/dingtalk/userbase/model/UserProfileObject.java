/*
 * Serializable public profile that converts itself into the server model through toIDLModel.
 */
package com.alibaba.android.dingtalk.userbase.model;

import com.alibaba.android.user.idl.models.UserProfileModel;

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
    public String realName;

    /** The profile in the server's model. */
    public UserProfileModel toIDLModel() {
        // Copies only uid, nick, mobile, alias and aliasPinyin; avatarMediaId, userType and
        // realName are not carried into the model. Each call builds a new model, so later changes
        // to it do not reach this profile.
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        model.mobile = mobile;
        model.alias = alias;
        model.aliasPinyin = aliasPinyin;
        return model;
    }
}
