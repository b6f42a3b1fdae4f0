/* Stand-in for the IM SDK's group nickname of one member (ConversationServiceImpl.listGroupNicks). */
package com.alibaba.wukong.im;

import java.io.Serializable;

public final class GroupNickObject implements Serializable {
    public String conversationId;
    public long openId;
    public String groupNick;

    public String getGroupNick() {
        return groupNick;
    }
}
