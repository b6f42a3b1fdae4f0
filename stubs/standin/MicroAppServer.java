/*
 * Stand-in for the micro-app server (MicroAppIService): the apps each organisation offers in its
 * groups' settings and to its members, and each user's unread items in an organisation's micro apps.
 */
package standin;

import com.alibaba.dingtalk.oabase.MicroAppIService;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.ServiceCallback;

public final class MicroAppServer implements MicroAppIService {
    private final Map<Long, List<MicroAPPObject>> settingApps = new HashMap<>();
    /** uid -> orgId -> unread items. */
    private final Map<Long, Map<Long, Integer>> unread = new HashMap<>();
    private final Map<Long, List<OrgMicroAPPObject>> orgApps = new HashMap<>();

    /** The organisation offers the app in its groups' settings (the organisation's side). */
    public synchronized void addSettingApp(long orgId, MicroAPPObject app) {
        settingApps.computeIfAbsent(orgId, id -> new ArrayList<>()).add(app);
    }

    /** The organisation offers the app to its members (the organisation's side). */
    public synchronized void addOrgApp(long orgId, OrgMicroAPPObject app) {
        orgApps.computeIfAbsent(orgId, id -> new ArrayList<>()).add(app);
    }

    @Override
    public void listSettingApps(long orgId, ServiceCallback<List<MicroAPPObject>> callback) {
        callback.onLoadSuccess(copy(settingApps, orgId));
    }

    @Override
    public void listOrgApps(long orgId, ServiceCallback<List<OrgMicroAPPObject>> callback) {
        callback.onLoadSuccess(copy(orgApps, orgId));
    }

    private synchronized <T> List<T> copy(Map<Long, List<T>> apps, long orgId) {
        return new ArrayList<>(apps.getOrDefault(orgId, new ArrayList<>()));
    }

    /** The organisation's micro apps have count unread items for the user (the apps' side). */
    public synchronized void setUnreadCount(long uid, long orgId, int count) {
        unread.computeIfAbsent(uid, id -> new HashMap<>()).put(orgId, count);
    }

    @Override
    public void getUnreadCount(long orgId, ServiceCallback<Integer> callback) {
        int count = 0;
        synchronized (this) {
            for (Map.Entry<Long, Integer> org : unread.getOrDefault(AccountManager.getInstance().getCurrentUid(), new HashMap<>()).entrySet()) {
                if (orgId == 0L || org.getKey() == orgId) {
                    count += org.getValue();
                }
            }
        }
        callback.onLoadSuccess(count);
    }
}
