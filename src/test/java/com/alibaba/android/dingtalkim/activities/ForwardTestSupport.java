package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ServerRegistry;
import standin.UserServer;
import com.alibaba.android.user.idl.services.UserIService;
import unnamed.AccountManager;

/** Sign-in, conversations and local broadcasts for the group list and forward tests. */
final class ForwardTestSupport {
    static final long ME = 5L;

    private ForwardTestSupport() {
    }

    static void reset() {
        ServerRegistry.reset();
        IMModule.getInstance().getConversationCache().clear();
        IMModule.getInstance().getMessageCache().clear();
        UserProfileExtensionObject me = profile(ME, "Me");
        AccountManager.getInstance().saveUser(me);
    }

    static UserProfileExtensionObject profile(long uid, String nick) {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = uid;
        user.nick = nick;
        ((UserServer) ServerRegistry.get(UserIService.class)).putProfile(user);
        return user;
    }

    static void settle() {
        for (int i = 0; i < 4; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }

    /** A group made by the signed-in user with user 7; extension as key, value pairs. */
    static ConversationImpl group(String title, long tag, String... extension) {
        Map<String, String> ext = new HashMap<>();
        for (int i = 0; i < extension.length; i += 2) {
            ext.put(extension[i], extension[i + 1]);
        }
        return create(cb -> IMEngine.getIMService(ConversationService.class).createConversation(cb, title, null,
                IMEngine.getIMService(MessageBuilder.class).buildTextMessage("created"), 2, tag, ext, 7L));
    }

    static ConversationImpl single(long uid) {
        return create(cb -> IMEngine.getIMService(ConversationService.class).createConversation(cb, null, null, null, 1, uid));
    }

    private interface Create {
        void run(Callback<Conversation> callback);
    }

    private static ConversationImpl create(Create create) {
        Conversation[] made = new Conversation[1];
        create.run(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                made[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
                throw new AssertionError(code + " " + reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        });
        settle();
        return (ConversationImpl) made[0];
    }

    static void send(Conversation conversation, String text) {
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text).passSendTo(conversation, null);
        settle();
    }

    /** Keeps the local broadcasts of the actions. */
    static List<Intent> listen(String... actions) {
        List<Intent> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                heard.add(intent);
            }
        }, filter);
        return heard;
    }
}
