/* Stand-in for the IM SDK server interface's model: a join request of a group, as the owner lists it. */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;

public final class FetchJoinGroupValidationModel implements Serializable {
    public Long applyId;
    public String groupId;
    public Long applicantId;
    public String applyMessage;
    /** 0 waiting, 1 accepted, 2 rejected. */
    public Integer status;
    public Long sortKey;
}
