/* Stand-in for the IM SDK server interface's model: a conversation as the server keeps it. */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;
import java.util.Map;

public final class ConversationModel implements Serializable {
    public String conversationId;
    /** 1 single chat, 2 group. */
    public Integer type;
    public String title;
    public String icon;
    public Integer memberCount;
    public Long tag;
    public Map<String, String> extension;
    public Long createAt;
    public Long lastModify;
    /** A Conversation.ConversationStatus name. */
    public String status;
    public String parentId;
    public Boolean isParent;
    public Long ownerId;
    public Boolean onlyOwnerModifiable;
    public Integer showHistoryType;
    /** A Conversation.JoinValidationType value. */
    public Integer joinValidationType;
}
