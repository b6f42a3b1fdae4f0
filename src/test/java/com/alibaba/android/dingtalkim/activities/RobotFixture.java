package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BotServer;
import standin.ImAuthServer;
import standin.ServerRegistry;
import unnamed.AccountManager;
import unnamed.BotIService;
import unnamed.BotModel;
import unnamed.ServiceCallback;

/** A signed-in user, a group and the robot server with a plain (20000) and a weather (80000) template. */
public final class RobotFixture {
    public static final long ME = 1000L;
    public static final long OTHER = 2000L;

    private RobotFixture() {
    }

    public static BotServer setUp() {
        ServerRegistry.reset();
        signIn(OTHER);
        ServerRegistry.get(ImAuthServer.class).setNickname(OTHER, "Bob");
        signIn(ME);
        ServerRegistry.get(ImAuthServer.class).setNickname(ME, "Ann");
        BotServer server = (BotServer) ServerRegistry.get(BotIService.class);
        server.addTemplate(20000L, "Custom", "@tplicon", "https://help.app.example/robot");
        server.addTemplate(80000L, "Weather", "@weather", null);
        server.addRegion("330100", "Hangzhou", 30.27, 120.15);
        server.addRegion("110100", "Beijing", 39.90, 116.40);
        return server;
    }

    public static void signIn(long uid) {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = uid;
        AccountManager.getInstance().saveUser(user);
    }

    public static ConversationImpl group(String cid, String title) {
        ConversationImpl conversation = new ConversationImpl();
        conversation.mCid = cid;
        conversation.mTitle = title;
        conversation.mConversationType = 2;
        conversation.mTotalMemberCount = 3;
        return conversation;
    }

    /** A robot the signed-in user creates on the server directly. */
    public static BotModelObject createBot(String cid, long templateId, String name, Map<String, String> extension) {
        BotModel request = new BotModel();
        request.templateId = templateId;
        request.name = name;
        request.cid = cid;
        request.extension = extension == null ? null : new HashMap<>(extension);
        BotModel[] created = new BotModel[1];
        ServerRegistry.get(BotIService.class).createBot(request, new ServiceCallback<BotModel>() {
            @Override
            public void onLoadSuccess(BotModel result) {
                created[0] = result;
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                throw new AssertionError(reason);
            }
        });
        return BotModelObject.fromIdl(created[0]);
    }

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /** Starts the screen with the intent and runs its first loads. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        settle();
        return controller.get();
    }

    /** Destroys the screens started, so that they hear no later broadcasts. */
    public static void tearDown() {
        for (ActivityController<?> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
    }

    /** The robot as another screen would send it after a change: a new object, same id. */
    public static BotModelObject changed(BotModelObject bot, String name, int status) {
        BotModelObject copy = new BotModelObject();
        copy.botId = bot.botId;
        copy.conv = bot.conv;
        copy.name = name;
        copy.status = status;
        return copy;
    }

    /** A callback that wants the server's answer to be a success. */
    public static <T> ServiceCallback<T> answer() {
        return new ServiceCallback<T>() {
            @Override
            public void onLoadSuccess(T result) {
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                throw new AssertionError(reason);
            }
        };
    }

    /** The first view of type in root, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Puts text in the latest dialog's edit field and presses its OK button. */
    public static void confirmDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the answers of the robot server through to the screens. */
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }
}
