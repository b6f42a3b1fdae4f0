/*
 * Copies a user-info model into a plain object; a null model gives null. The uid is read through
 * ModelUtils.getValue, while the nick, avatar media id, mobile and signature are copied as they
 * are.
 */
package com.alibaba.android.user.model;

import unnamed.ModelUtils;
import unnamed.UserInfoModel;

/** A user's public information as the user server keeps it. */
public class UserInfoObject {
    public long uid;
    public String nick;
    public String avatarMediaId;
    public String mobile;
    public String signature;

    public static UserInfoObject fromModel(UserInfoModel model) {
        if (model == null) {
            return null;
        }
        UserInfoObject info = new UserInfoObject();
        info.uid = ModelUtils.getValue(model.uid);
        info.nick = model.nick;
        info.avatarMediaId = model.avatarMediaId;
        info.mobile = model.mobile;
        info.signature = model.signature;
        return info;
    }
}
