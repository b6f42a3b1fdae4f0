/* Stand-in for the IM SDK server interface's model: a member's role and group nickname. */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;

public final class MemberRoleModel implements Serializable {
    public Long openId;
    /** A Member.RoleType value. */
    public Integer role;
    public String groupNick;
}
