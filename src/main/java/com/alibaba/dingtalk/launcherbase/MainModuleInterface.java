package com.alibaba.dingtalk.launcherbase;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.AppContext;

/** The main (home) module's entry points. */
public class MainModuleInterface {
    private static final MainModuleInterface INSTANCE = new MainModuleInterface();

    public static MainModuleInterface getInstance() {
        return INSTANCE;
    }

    /** Opens the home module on the page the bundle names (to_page: to_chat with conversation_id, ...). */
    public void openPage(Activity activity, Bundle bundle) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/ding/home.html", bundle, null);
    }

    /** Has the home screen count its unread badges again. */
    public void updateUnreadCount() {
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).sendBroadcast(new Intent(HomeActivity.ACTION_BADGE_REFRESH));
    }
}
