/* Stand-in for the IM SDK server interface's model: a group icon, automatic or custom. */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;

public final class IconOptionModel implements Serializable {
    /** A Conversation.GroupIconType value. */
    public Integer type;
    public AutomaticIconModel automaticIcon;
    public CustomIconModel customIcon;
}
