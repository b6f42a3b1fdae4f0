/*
 * Plain carrier of one page; hasMore says whether another page may be requested.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.ChannelRequestModel;

import java.util.List;

/** A page of channel requests; lastSyncTime is where the next page starts. */
public final class ChannelListRequest {
    public List<ChannelRequestModel> channelRequests;
    public long lastSyncTime;
    public boolean hasMore;
}
