/*
 * Gives the chat screens their red-packet entry points. The festival entrance and resource are
 * read from cloud settings, and Gson parses each JSON value into a model. The methods then start
 * either the festival screen or the normal form screen. Both start methods pass the conversation
 * as an intent extra. The festival method also passes the parsed resource, and it starts nothing
 * unless both settings parse to non-null objects. Every read goes through the private setting
 * helper, which only sees a value if the cloud setting service calls back before returning.
 */
package com.aliaba.android.dingtalk.redpackets.base;

import android.app.Activity;
import android.content.Intent;

import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsEntrance;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.alibaba.android.dingtalk.redpackets.activities.FestivalRedPacketSendActivity;
import com.alibaba.android.dingtalk.redpackets.activities.SendRedPacketsActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.settings.CloudSetting;
import com.alibaba.wukong.settings.CloudSettingService;
import com.google.gson.Gson;

/**
 * Entry of the red-packet module. The running festival (entrance and resource) is a cloud setting
 * the server pushes as JSON; without it there is no festival.
 */
public final class RedPacketInterface {
    /**
     * Cloud setting keys; the values stored under them are JSON for FestivalRedPacketsEntrance and
     * FestivalRedPacketsResource.
     */
    public static final String SETTING_FESTIVAL_ENTRANCE = "redpackets_festival_entrance";
    public static final String SETTING_FESTIVAL_RESOURCE = "redpackets_festival_resource";
    /**
     * Created eagerly when the class loads; the class holds no state, so all callers share this
     * one instance.
     */
    private static final RedPacketInterface INSTANCE = new RedPacketInterface();

    private RedPacketInterface() {
    }

    public static RedPacketInterface getInstance() {
        return INSTANCE;
    }

    /**
     * Re-reads and re-parses the setting on every call; null when nothing is stored under the key
     * or the stored value is null.
     */
    public FestivalRedPacketsEntrance getFestivalRedPacketsEntrance() {
        return setting(SETTING_FESTIVAL_ENTRANCE, FestivalRedPacketsEntrance.class);
    }

    /** From the chat: opens the festival screen for the conversation; false when no festival runs. */
    public boolean sendFestivalRedPackets(Activity activity, Conversation conversation) {
        // The resource is read here and the entrance through getFestivalRedPacketsEntrance, so one
        // call parses two settings; the entrance object is only tested for null.
        FestivalRedPacketsResource resource = setting(SETTING_FESTIVAL_RESOURCE, FestivalRedPacketsResource.class);
        if (getFestivalRedPacketsEntrance() == null || resource == null) {
            return false;
        }
        activity.startActivity(new Intent(activity, FestivalRedPacketSendActivity.class)
                .putExtra("conversation", conversation)
                .putExtra("intent_key_festival_redpacket_resource", resource));
        return true;
    }

    /** From the chat: the form of a single packet, or with luckyTime the lucky-time packet set. */
    public void sendRedPackets(Activity activity, Conversation conversation, boolean luckyTime) {
        // luckyTime true sends TYPE_LUCKY_TIME (2) and false sends TYPE_NORMAL (1);
        // SendRedPacketsActivity treats any value other than 2 as normal.
        activity.startActivity(new Intent(activity, SendRedPacketsActivity.class)
                .putExtra("conversation", conversation)
                .putExtra(SendRedPacketsActivity.KEY_TYPE, luckyTime ? SendRedPacketsActivity.TYPE_LUCKY_TIME : SendRedPacketsActivity.TYPE_NORMAL));
    }

    /** The settings are kept on the device, so the service answers at once. */
    private static <T> T setting(String key, Class<T> type) {
        // A one-element array lets the anonymous callback hand the parsed object back, because a
        // local it captures must be effectively final.
        Object[] value = new Object[1];
        CloudSettingService.getInstance().getCloudSetting(key, new Callback<CloudSetting>() {
            @Override
            public void onSuccess(CloudSetting setting) {
                // A null setting or a null value leaves the slot null, and onException stores
                // nothing either.
                if (setting != null && setting.getValue() != null) {
                    value[0] = new Gson().fromJson(setting.getValue(), type);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(CloudSetting setting, int progress) {
            }
        });
        // Returns whatever onSuccess stored before getCloudSetting returned; type.cast(null) is
        // null, so a callback that has not run yet yields null.
        return type.cast(value[0]);
    }
}
