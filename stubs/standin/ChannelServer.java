/*
 * Stand-in for the channel server (ChannelIService): the organisations' requests that the user
 * follow their channels, in the order they came, and the channels the user follows. When made
 * unreachable it answers the request list with an error.
 */
package standin;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.alibaba.android.dingtalkim.models.ChannelRequestModel;
import com.alibaba.android.dingtalkim.models.idl.service.ChannelIService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChannelListRequest;
import unnamed.ServiceCallback;

public final class ChannelServer implements ChannelIService {
    /** Request time (its sync point) -> request. */
    private final Map<Long, Request> requests = new LinkedHashMap<>();
    private final Map<Long, ChannelOrgModel> followed = new LinkedHashMap<>();
    private long lastTime;
    public boolean reachable = true;

    private static final class Request {
        long orgId;
        String corpId;
        String orgName;
        boolean followed;
    }

    /** An organisation asks the user to follow its channel (the organisation's side). */
    public synchronized void addRequest(long orgId, String corpId, String orgName) {
        Request request = new Request();
        request.orgId = orgId;
        request.corpId = corpId;
        request.orgName = orgName;
        requests.put(++lastTime, request);
    }

    @Override
    public void getChannelRequest(long lastSyncTime, int count, ServiceCallback<ChannelListRequest> callback) {
        if (!reachable) {
            callback.onException("-1", "network unreachable", null);
            return;
        }
        ChannelListRequest page = new ChannelListRequest();
        page.channelRequests = new ArrayList<>();
        page.lastSyncTime = lastSyncTime;
        synchronized (this) {
            for (Map.Entry<Long, Request> entry : requests.entrySet()) {
                if (entry.getKey() <= lastSyncTime) {
                    continue;
                }
                if (page.channelRequests.size() == count) {
                    page.hasMore = true;
                    break;
                }
                Request request = entry.getValue();
                ChannelRequestModel model = new ChannelRequestModel();
                model.header = new ChannelRequestModel.Header();
                model.header.orgId = request.orgId;
                model.header.orgName = request.orgName;
                model.followStatus = (request.followed ? ChannelRequestModel.FollowStatus.FOLLOWED : ChannelRequestModel.FollowStatus.UNFOLLOWED).ordinal();
                page.channelRequests.add(model);
                page.lastSyncTime = entry.getKey();
            }
        }
        callback.onLoadSuccess(page);
    }

    @Override
    public void followChannel(long orgId, ServiceCallback<Void> callback) {
        boolean asked = false;
        synchronized (this) {
            for (Request request : requests.values()) {
                if (request.orgId == orgId) {
                    asked = true;
                    request.followed = true;
                    ChannelOrgModel org = new ChannelOrgModel();
                    org.orgId = orgId;
                    org.corpId = request.corpId;
                    org.name = request.orgName;
                    followed.put(orgId, org);
                }
            }
        }
        if (asked) {
            callback.onLoadSuccess(null);
        } else {
            callback.onException("channel_not_found", "no request from this organisation", null);
        }
    }

    @Override
    public void getFollowedOrgs(ServiceCallback<List<ChannelOrgModel>> callback) {
        List<ChannelOrgModel> orgs = new ArrayList<>();
        synchronized (this) {
            for (ChannelOrgModel kept : followed.values()) {
                ChannelOrgModel org = new ChannelOrgModel();
                org.orgId = kept.orgId;
                org.corpId = kept.corpId;
                org.name = kept.name;
                orgs.add(org);
            }
        }
        callback.onLoadSuccess(orgs);
    }
}
