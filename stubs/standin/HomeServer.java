/*
 * Stand-in for the servers behind the home screen's queries (account init, ads, app market,
 * mine tab, service number, tips and badge counts). No server can be reached here: it keeps the
 * state it is given and answers reads from it; a fresh one has nothing to show.
 */
package standin;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsSplashStyleObject;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.MarketInfo;
import unnamed.MineTabInfo;

public final class HomeServer {
    private static HomeServer instance = new HomeServer();

    public boolean needInit;
    public String needInitError;
    public boolean autoLoginAuthorized;
    public AdsAlertStyleObject alert;
    public AdsSplashStyleObject splash;
    public MarketInfo marketInfo;
    public MineTabInfo mineTabInfo;
    public TelBizNumInfo bizNumInfo;
    public String tipText;
    public String bannerText;
    public boolean checkinPending;
    public int microAppUnread;
    public int messageUnread;
    public int dingUnread;
    public int contactNew;
    public int workUnread;
    public final Map<Long, Integer> oaItems = new HashMap<>();

    public static synchronized HomeServer getInstance() {
        return instance;
    }

    /** Forgets all state (a fresh server). */
    public static synchronized void reset() {
        instance = new HomeServer();
    }
}
