package com.alibaba.dingtalk.telebase;

import android.app.Activity;

import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import standin.HomeServer;
import unnamed.AppContext;
import unnamed.DataCallback;
import unnamed.R;
import unnamed.ToastUtils;

/** The conference-call module's entry points. */
public class TelConfInterface {
    private static final TelConfInterface INSTANCE = new TelConfInterface();

    public static TelConfInterface getInstance() {
        return INSTANCE;
    }

    public void startConference(Activity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/conference/start.html");
        confOngoing = true;
    }

    /** The organisation's service phone number. */
    public void fetchBizNumInfo(DataCallback<TelBizNumInfo> callback) {
        callback.onDataReceived(HomeServer.getInstance().bizNumInfo);
    }

    private boolean confOngoing;

    public boolean isConfOngoing() {
        return confOngoing;
    }

    /** The conference started has ended. */
    public void endConf() {
        confOngoing = false;
    }

    /** Nothing to hide: no floating conference window is shown in this program yet. */
    public void dismissFloatView() {
    }

    /** Brings the running conference's screen back. */
    public void openCurrentConf() {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AppContext.getInstance().getContext())
                .to("https://qr.app.example/conference/current.html");
    }

    /** Calls mobile through the organisation's service number (the call screen places it). */
    public void makeBusinessCall(Activity activity, String mobile, TelBizNumInfo bizNumInfo) {
        if (bizNumInfo == null || !bizNumInfo.mBeValid) {
            ToastUtils.show(activity.getString(R.string.dt_conference_bizcall_invalid));
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(BIZ_CALL_URL, intent -> intent.putExtra("callee_mobile", mobile));
    }

    /** The page that calls uid through the organisation's service number; fails without one. */
    public void getBizCallUrl(long uid, DataCallback<String> callback) {
        TelBizNumInfo info = HomeServer.getInstance().bizNumInfo;
        if (info == null || !info.mBeValid) {
            callback.onException("no_biz_number", "the organisation has no service number");
            return;
        }
        callback.onDataReceived(BIZ_CALL_URL + "?callee=" + uid);
    }

    private static final String BIZ_CALL_URL = "https://qr.app.example/conference/bizcall.html";

    /** Opens the conference screen that calls one user. */
    public void callUser(android.content.Context context, UserIdentityObject callee) {
        unnamed.ActivityRunner.callConfCallee(context, callee);
    }
}
