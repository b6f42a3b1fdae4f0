/* Stand-in for the IM SDK's parameters of ConversationService.createConversation. */
package com.alibaba.wukong.im;

import java.util.List;
import java.util.Map;

public final class CreateConversationParams {
    private List<Long> openIds;
    private String title;
    private String icon;
    private int typeMask;
    private long tag;
    private Map<String, String> extension;
    private int memberLimit;
    private Message message;
    private int groupLevel;
    private boolean unique;
    private int showHistoryType;
    private GroupIconObject groupIconObject;

    public List<Long> getOpenIds() {
        return openIds;
    }

    public void setOpenIds(List<Long> openIds) {
        this.openIds = openIds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** The conversation type: 1 single chat (-1: the same, with the larger uid first in the id), 2 group. */
    public int getTypeMask() {
        return typeMask;
    }

    public void setTypeMask(int typeMask) {
        this.typeMask = typeMask;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public Map<String, String> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public void setGroupLevel(int groupLevel) {
        this.groupLevel = groupLevel;
    }

    public boolean getUnique() {
        return unique;
    }

    public int getShowHistoryType() {
        return showHistoryType;
    }

    public GroupIconObject getGroupIconObject() {
        return groupIconObject;
    }
}
