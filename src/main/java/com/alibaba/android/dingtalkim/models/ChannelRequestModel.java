/*
 * One channel follow request: the asking organisation in header and the user's follow state for
 * its channel.
 */
package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/** An organisation's request that the user follow its channel. */
public class ChannelRequestModel implements Serializable {
    public Header header;
    /** A FollowStatus ordinal. */
    public Integer followStatus;

    /**
     * followStatus stores these ordinals, so reordering the constants changes what stored values
     * mean.
     */
    public enum FollowStatus {
        UNFOLLOWED, FOLLOWING, FOLLOWED
    }

    /** Who asks. */
    public static class Header implements Serializable {
        public Long orgId;
        public String orgName;
    }
}
