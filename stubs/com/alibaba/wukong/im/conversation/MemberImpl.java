/* Stand-in for the IM SDK's conversation member: a user and the role in the conversation. */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.User;

import java.io.Serializable;

public final class MemberImpl implements Member, Serializable {
    public final User mUser;
    public final RoleType mRole;

    public MemberImpl(User user, RoleType role) {
        mUser = user;
        mRole = role;
    }

    @Override
    public User user() {
        return mUser;
    }

    @Override
    public RoleType roleType() {
        return mRole;
    }
}
