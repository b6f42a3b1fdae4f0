/*
 * Shared setup for the group list and forward tests, not a test itself. reset clears the server
 * registry and the IM caches and saves user ME as the signed-in account, and the builders create
 * conversations through the IM engine and return them once settle has run the callbacks. Screens
 * opened through start are remembered in one static list, so each test class must call destroyAll
 * when it tears down. Local broadcasts are sent through the application's LocalBroadcastManager,
 * and listen collects them.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
    /**
     * Saved as the signed-in user by reset; groups built here add 7 as their other member.
     */
    static final long ME = 5L;

    private ForwardTestSupport() {
    }

    /**
     * Static and shared by every test; only destroyAll empties it.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /**
     * Recording the controller lets destroyAll take the screen down later.
     */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        settle();
        return controller.get();
    }

    /** Destroys the screens a test started, so that their receivers hear no later test. */
    static void destroyAll() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /**
     * Runs after the registry reset so the profile lands in the new user server.
     */
    static void reset() {
        ServerRegistry.reset();
        IMModule.getInstance().getConversationCache().clear();
        IMModule.getInstance().getMessageCache().clear();
        AccountManager.getInstance().saveUser(profile(ME, "Me"));
    }

    static UserProfileExtensionObject profile(long uid, String nick) {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = uid;
        user.nick = nick;
        ((UserServer) ServerRegistry.get(UserIService.class)).putProfile(user);
        return user;
    }

    /**
     * Four rounds of waiting for the thread pool and then idling the main looper let work that
     * passes between threads a few times complete; a longer chain of hand-offs could still be
     * pending afterwards.
     */
    static void settle() {
        for (int i = 0; i < 4; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The extension varargs are key/value pairs, so ("id", "9") becomes {id=9}; an odd count
     * throws on the last key. The group is type 2, carries the given tag and a "created" text
     * message, and has 7 as its other member.
     */
    static ConversationImpl group(String title, long tag, String... extension) {
        Map<String, String> ext = new HashMap<>();
        for (int i = 0; i < extension.length; i += 2) {
            ext.put(extension[i], extension[i + 1]);
        }
        return create(cb -> IMEngine.getIMService(ConversationService.class).createConversation(cb, title, null,
                IMEngine.getIMService(MessageBuilder.class).buildTextMessage("created"), 2, tag, ext, 7L));
    }

    /**
     * Type 1 conversation with the peer uid.
     */
    static ConversationImpl single(long uid) {
        return create(cb -> IMEngine.getIMService(ConversationService.class).createConversation(cb, null, null, null, 1, uid));
    }

    private interface Create {
        void run(Callback<Conversation> callback);
    }

    /**
     * The callback stores the result or throws AssertionError on failure, and settle runs it
     * before returning; if it never fires, null is returned.
     */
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

    /**
     * Depth-first search that checks the view itself, then its children in order; returns the
     * first match, or null.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        settle();
    }

    /**
     * The returned list fills with each matching intent in the order it arrives.
     */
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
