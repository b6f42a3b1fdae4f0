/*
 * Server data holder for the home screen's start-up answer. It bundles the ad alert and splash
 * styles, market and mine-tab info, two display texts, a check-in flag and the dingUnread count.
 */
package unnamed;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsSplashStyleObject;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

/** IDL model of what the home screen shows the signed-in user at start. */
public final class HomeInfoModel {
    public AdsAlertStyleObject alert;
    public AdsSplashStyleObject splash;
    public MarketInfo marketInfo;
    public MineTabInfo mineTabInfo;
    /** The organisation's service phone number. */
    public TelBizNumInfo bizNumInfo;
    public String tipText;
    public String bannerText;
    /** Whether a check-in prompt waits for the user. */
    public boolean checkinPending;
    public int dingUnread;
}
