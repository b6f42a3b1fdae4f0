/*
 * Declares the channel calls; each answers asynchronously through a ServiceCallback rather than a
 * return value.
 */
package com.alibaba.android.dingtalkim.models.idl.service;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;

import java.util.List;

import unnamed.ChannelListRequest;
import unnamed.ServiceCallback;

/** The channel RPC: follow requests of organisations, and the channels the user follows. */
public interface ChannelIService {
    /** Up to count requests made after lastSyncTime (0: from the first), oldest first. */
    void getChannelRequest(long lastSyncTime, int count, ServiceCallback<ChannelListRequest> callback);

    /**
     * Asks to follow the organisation's channel; the callback carries no value.
     */
    void followChannel(long orgId, ServiceCallback<Void> callback);

    void getFollowedOrgs(ServiceCallback<List<ChannelOrgModel>> callback);
}
