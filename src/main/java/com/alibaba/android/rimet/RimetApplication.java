package com.alibaba.android.rimet;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.io.File;

import unnamed.DeviceTaskRunner;
import unnamed.TimezoneManager;

/** The application: the shared Gson and the account receiver that clears the cache on logout. */
public class RimetApplication extends Application {
    public static final String ACTION_ACCOUNT_LOGOUT = "com.workapp.ACCOUNT_LOGOUT";
    private static RimetApplication app;
    private final Gson gson = new Gson();
    private BroadcastReceiver accountReceiver;

    public static RimetApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        accountReceiver = new AccountReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(accountReceiver, new IntentFilter(ACTION_ACCOUNT_LOGOUT));
        TimezoneManager.getInstance().start(this);
        DeviceTaskRunner.start(this);
    }

    public Gson getGson() {
        return gson;
    }

    public void unRegisterAccountReceiver() {
        if (accountReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(accountReceiver);
            accountReceiver = null;
        }
    }

    /** Drops the signed-in user's cached data: preferences and cached files. */
    public void clearLocalCache() {
        getSharedPreferences("rimet", Context.MODE_PRIVATE).edit().clear().apply();
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private static final class AccountReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getApp().clearLocalCache();
        }
    }
}
