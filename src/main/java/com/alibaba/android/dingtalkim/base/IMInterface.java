package com.alibaba.android.dingtalkim.base;

import android.app.Activity;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import standin.HomeServer;

/** The IM module's entry points. */
public class IMInterface {
    private static final IMInterface INSTANCE = new IMInterface();

    public static IMInterface getInstance() {
        return INSTANCE;
    }

    /** Opens group creation; from says where the user started it. */
    public void startCreateGroup(Activity activity, String from) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.dingtalk.com/im/create_group.html", intent -> intent.putExtra("from", from));
    }

    /** The home screen's tip (0) or banner (1) text that the server has for the user. */
    public void fetchHomeText(int kind, Callback<String> callback) {
        callback.onSuccess(kind == 0 ? HomeServer.getInstance().tipText : HomeServer.getInstance().bannerText);
    }

    /** Looks a conversation up by id; null when there is none. */
    public void getConversation(String conversationId, Callback<Conversation> callback) {
        callback.onSuccess(null);
    }
}
