/* Stand-in for the micro-app server (MicroAppIService): the apps each organisation offers in its groups' settings. */
package standin;

import com.alibaba.dingtalk.oabase.MicroAppIService;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ServiceCallback;

public final class MicroAppServer implements MicroAppIService {
    private final Map<Long, List<MicroAPPObject>> settingApps = new HashMap<>();

    /** The organisation offers the app in its groups' settings (the organisation's side). */
    public synchronized void addSettingApp(long orgId, MicroAPPObject app) {
        settingApps.computeIfAbsent(orgId, id -> new ArrayList<>()).add(app);
    }

    @Override
    public void listSettingApps(long orgId, ServiceCallback<List<MicroAPPObject>> callback) {
        List<MicroAPPObject> apps;
        synchronized (this) {
            apps = new ArrayList<>(settingApps.getOrDefault(orgId, new ArrayList<>()));
        }
        callback.onLoadSuccess(apps);
    }
}
