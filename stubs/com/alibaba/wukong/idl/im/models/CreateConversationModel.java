/* Stand-in for the IM SDK server interface's model: the request that creates a conversation. */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class CreateConversationModel implements Serializable {
    public List<Long> openIds;
    public String title;
    public String icon;
    public Map<String, String> extension;
    public Long tag;
    /** The conversation type (2 group). */
    public Integer type;
    public Integer memberLimit;
    public Integer superGroup;
    public Boolean unique;
    public Integer showHistoryType;
    public IconOptionModel iconOption;
}
