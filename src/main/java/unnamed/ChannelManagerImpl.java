/*
 * Holds the followed channels in one shared map keyed by org id, read by getOrg and getOrgByCorpId
 * and rebuilt by sync. A ConcurrentHashMap lets readers on other threads use it while sync runs.
 * sync copies the old entries first so the rebuilt map can keep each org's earlier authorisation.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.alibaba.android.dingtalkim.models.idl.service.ChannelIService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** This device's store of the channels the user follows, refreshed from the channel server. */
public final class ChannelManagerImpl {
    private static final ChannelManagerImpl INSTANCE = new ChannelManagerImpl();
    private final Map<Long, ChannelOrgModel> orgs = new ConcurrentHashMap<>();

    private ChannelManagerImpl() {
    }

    public static ChannelManagerImpl getInstance() {
        return INSTANCE;
    }

    public ChannelOrgModel getOrg(long orgId) {
        return orgs.get(orgId);
    }

    /**
     * Linear scan in map order; TextUtils.equals treats two nulls as equal, so a null corpId
     * matches an org that has none.
     */
    public ChannelOrgModel getOrgByCorpId(String corpId) {
        for (ChannelOrgModel org : orgs.values()) {
            if (TextUtils.equals(org.corpId, corpId)) {
                return org;
            }
        }
        return null;
    }

    /**
     * Takes the followed channels from the server in place of those kept (an authorisation given
     * here stays) and tells the screens with the local broadcast "com.workapp.channel.sync".
     */
    public void sync(Context context) {
        ServiceLocator.getService(ChannelIService.class).getFollowedOrgs(new ServiceCallback<List<ChannelOrgModel>>() {
            @Override
            public void onLoadSuccess(List<ChannelOrgModel> followed) {
                // The copy is taken before clear because the old isAuthed flags are read while the
                // map is rebuilt.
                Map<Long, ChannelOrgModel> kept = new ConcurrentHashMap<>(orgs);
                orgs.clear();
                // Orgs absent from the server's list are dropped.
                for (ChannelOrgModel org : followed) {
                    ChannelOrgModel old = kept.get(org.orgId);
                    // Once authed stays authed: server false with old true gives true; an org new
                    // to the list keeps the server's flag.
                    org.isAuthed |= old != null && old.isAuthed;
                    orgs.put(org.orgId, org);
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.workapp.channel.sync"));
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                // On failure the map stays as it was and no broadcast is sent.
                Logger.log("channel", "sync failed", code + " " + reason);
            }
        });
    }
}
