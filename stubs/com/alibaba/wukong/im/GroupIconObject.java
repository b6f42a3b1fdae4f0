/* Stand-in for the IM SDK's group icon of a conversation. */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.IconOptionModel;

import java.io.Serializable;

public final class GroupIconObject implements Serializable {
    public String conversationId;
    public String groupIcon;
    /** A Conversation.GroupIconType value. */
    public Integer groupIconType;
    /** Set for automatic icons only. */
    public String groupIconTag;

    /** The automatic or custom icon of the server's option; null for a null option. */
    public static GroupIconObject fromIconOption(String conversationId, IconOptionModel option) {
        if (option == null) {
            return null;
        }
        GroupIconObject icon = new GroupIconObject();
        icon.conversationId = conversationId;
        icon.groupIconType = option.type;
        if (option.automaticIcon != null) {
            icon.groupIcon = option.automaticIcon.automaticIconMediaId;
            icon.groupIconTag = option.automaticIcon.automaticIconTag;
        } else if (option.customIcon != null) {
            icon.groupIcon = option.customIcon.customIconMediaId;
        }
        return icon;
    }
}
