/*
 * Shared fixture for the robot tests. It resets the server registry, signs in uid 1000, registers
 * two robot templates and two regions, and offers helpers that create groups and bots, start
 * activities, send and capture local broadcasts, find views and answer dialogs. Work that the
 * screens start runs on the thread pool and the main looper, so every helper that triggers such
 * work calls settle before it returns. STARTED is static and outlives a test, which is why setUp
 * first tears down the activities left over from the previous test.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BotServer;
import standin.ImAuthServer;
import standin.ServerRegistry;
import unnamed.AccountManager;
import unnamed.BotIService;
import unnamed.BotModel;
import unnamed.R;
import unnamed.ServiceCallback;

/** Ann (1000) signed in, robot templates and regions. */
public final class Robots {
    /**
     * Every controller built by start, kept so that the next setUp can destroy its screens before
     * they hear that test's broadcasts.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Robots() {
    }

    /** Also closes the last test's screens: they must hear no broadcasts. */
    public static BotServer setUp() {
        // The isDestroyed check skips screens that have already been destroyed, so the lifecycle
        // is not run down twice.
        for (ActivityController<?> controller : STARTED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        STARTED.clear();
        // The reset comes first, so the nickname, the signed-in user, the templates and the
        // regions all go into fresh server state.
        ServerRegistry.reset();
        ServerRegistry.get(ImAuthServer.class).setNickname(1000L, "Ann");
        signIn(1000L);
        // The server registered for BotIService is the BotServer that the tests read stored bots
        // from.
        BotServer server = (BotServer) ServerRegistry.get(BotIService.class);
        // Template ids 20000 and 80000 are the ones the tests pass to createBot. Only the first
        // template has a help address, which the added page opens.
        server.addTemplate(20000L, "Custom", "@tplicon", "https://help.app.example/robot");
        server.addTemplate(80000L, "Weather", "@weather", null);
        // Region ids 330100 and 110100, with their names, are what the weather row shows and what
        // the region picker lists.
        server.addRegion("330100", "Hangzhou", 30.27, 120.15);
        server.addRegion("110100", "Beijing", 39.90, 116.40);
        return server;
    }

    /**
     * Saving a user with only a uid switches the signed-in account. The robot tests use this to
     * act as the creator or as someone else.
     */
    public static void signIn(long uid) {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = uid;
        AccountManager.getInstance().saveUser(user);
    }

    /** A group Ann makes with Bob through the IM SDK. */
    public static ConversationImpl group(String title) {
        // The conversation is delivered through a callback on background work, so made.value is
        // read only after settle. A failure reaches Got and is thrown as an AssertionError.
        Got<Conversation> made = new Got<>();
        IMEngine.getIMService(ConversationService.class).createConversation(made, title, null,
                IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hi"), 2, 2000L);
        settle();
        return (ConversationImpl) made.value;
    }

    public static BotModelObject createBot(String cid, long templateId, String name, Map<String, String> extension) {
        BotModel request = new BotModel();
        request.templateId = templateId;
        request.name = name;
        request.cid = cid;
        request.extension = extension;
        Got<BotModel> created = new Got<>();
        // The result is read right after the call, so this relies on the server invoking the
        // callback before createBot returns.
        ServerRegistry.get(BotIService.class).createBot(request, created);
        return BotModelObject.fromIdl(created.value);
    }

    /**
     * The copy carries only the id, conv, name and status, and every other field is left at its
     * default. A receiver can therefore only match it to an existing bot by its id.
     */
    public static BotModelObject changed(BotModelObject bot, String name, int status) {
        BotModelObject copy = new BotModelObject();
        copy.botId = bot.botId;
        copy.conv = bot.conv;
        copy.name = name;
        copy.status = status;
        return copy;
    }

    /**
     * Returns a live list that the receiver appends to each time a broadcast with one of the
     * actions is delivered on the main looper.
     */
    public static List<Intent> listen(String... actions) {
        List<Intent> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);
        return heard;
    }

    public static void send(Intent intent) {
        // LocalBroadcastManager delivers through the main looper, so settle is needed before the
        // receivers run, and to finish any work they start.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        settle();
    }

    public static void send(String action, BotModelObject bot) {
        send(new Intent(action).putExtra("intent_key_robot_object", bot));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and making it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        settle();
        return controller.get();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A form row keeps its value in the child uidic_forms_item_tip_text, so the row id selects the
     * row and the text is read from inside it.
     */
    public static String tip(Activity activity, int row) {
        return text(activity.findViewById(row), R.id.uidic_forms_item_tip_text);
    }

    /**
     * Depth-first and pre-order, testing the root itself first. It returns the first match or
     * null; the loop condition stops at once for a view that is not a ViewGroup.
     */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static TimePicker timePicker() {
        // Searches the window of the most recently shown alert dialog, so the dialog must already
        // be open.
        return find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), TimePicker.class);
    }

    /**
     * With null text, only the positive button is pressed. With text, the dialog must contain an
     * EditText, because find returning null would throw here.
     */
    public static void confirmDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    public static void settle() {
        // Three passes: each drains the thread pool and then the main looper, so a result posted
        // to the looper that starts more background work is still finished, up to three such hops.
        for (int i = 0; i < 3; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Implements both callback interfaces, so one holder serves the bot service and the IM SDK.
     * The last success wins, progress is ignored, and any failure is turned into an AssertionError
     * carrying the reason.
     */
    private static final class Got<T> implements ServiceCallback<T>, Callback<T> {
        T value;

        @Override
        public void onLoadSuccess(T result) {
            value = result;
        }

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onException(String code, String reason, Throwable cause) {
            throw new AssertionError(reason);
        }

        @Override
        public void onException(String code, String reason) {
            throw new AssertionError(reason);
        }

        @Override
        public void onProgress(T data, int progress) {
        }
    }
}
