/*
 * An organisation that owns a channel the user follows, held in serializable public fields along
 * with whether the user granted it access.
 */
package com.alibaba.android.dingtalkim.channelsource.model;

import java.io.Serializable;

/** An organisation whose channel the user follows. */
public class ChannelOrgModel implements Serializable {
    public long orgId;
    public String corpId;
    public String name;
    /** The user allowed the organisation to see who follows it. */
    public boolean isAuthed;
}
