/*
 * Turns the IDL friend-list model into client profiles, copying only uid, nick, avatar and mobile,
 * and carries the paging cursor over.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendListModel;
import unnamed.ModelUtils;
import unnamed.UserInfoModel;

/** One page of the signed-in user's friends; cursor fetches the next page. */
public class FriendObjectList {
    public List<UserProfileObject> friendList;
    public long cursor;

    public static FriendObjectList fromIdl(FriendListModel model) {
        FriendObjectList list = new FriendObjectList();
        list.friendList = new ArrayList<>();
        // A null model gives an empty page with cursor 0, never a null list.
        if (model == null) {
            return list;
        }
        if (model.friends != null) {
            for (UserInfoModel friend : model.friends) {
                UserProfileObject profile = new UserProfileObject();
                profile.uid = ModelUtils.getValue(friend.uid);
                profile.nick = friend.nick;
                profile.avatarMediaId = friend.avatarMediaId;
                profile.mobile = friend.mobile;
                list.friendList.add(profile);
            }
        }
        // Read even when friends is null, so the next page can still be asked for.
        list.cursor = ModelUtils.getValue(model.cursor);
        return list;
    }
}
