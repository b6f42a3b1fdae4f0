/* Stand-in for the IM SDK's member role record: one member's open id and Member.RoleType value. */
package com.alibaba.wukong.im.conversation;

import java.io.Serializable;

public final class MemberRole implements Serializable {
    public long mOpenId;
    public int mRole;
}
