/*
 * SendFragment.sendRedPacketMessage copies a paid cluster into it and sends JsonUtils.toJson of it
 * as the custom message content; that method leaves the last four fields unset.
 */
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.util.List;

/** The body of a red-packet chat message (sent as JSON). */
public final class RedPacketsMessageBodyDo {
    public List<Long> receivers;
    public int size;
    public String clusterid;
    public String amount;
    public long sid;
    public String orgId;
    public String orgName;
    public String congrats;
    /**
     * Copied from the cluster's type, which also picks the message content type.
     */
    public int type;
    public String packageMediaId;
    public String themeId;
    public String bgMediaId;
    public String packageName;
}
