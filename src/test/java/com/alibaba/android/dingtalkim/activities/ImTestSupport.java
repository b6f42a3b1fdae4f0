/*
 * Gives IM activity tests a fresh, signed-in IM environment and a way to wait for asynchronous SDK
 * work. `reset` clears the server registry and both SDK caches and signs in user 5. `call` and
 * `error` hand an `Answer` to an SDK method, wait with `settle`, and then return the result or the
 * error code. Conversations are made through the SDK's own `ConversationService`, so they go
 * through the same paths the app uses. `openedChat` checks that a started intent leads to the chat
 * screen and reports which conversation that screen shows.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.context.IMModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import standin.ServerRegistry;
import unnamed.AccountManager;

/** A fresh IM server with user 5 signed in, and conversations made through the SDK as the app does. */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ImTestSupport {
    private ImTestSupport() {
    }

    public static void reset() {
        // The registry is reset before the caches are cleared and the user signs in again, so no
        // state from a previous test survives into the next.
        ServerRegistry.reset();
        IMModule.getInstance().getConversationCache().clear();
        IMModule.getInstance().getMessageCache().clear();
        signIn(5L);
    }

    // Saving a profile with only a uid set is enough for the account manager to treat that user as
    // signed in. Later conversations and messages are made as this user.
    public static void signIn(long uid) {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = uid;
        AccountManager.getInstance().saveUser(user);
    }

    // Each round drains the thread pool and then the main looper. Work on one side often posts to
    // the other, so three rounds finish a chain of up to three such hand-offs; a longer chain may
    // still be pending when this returns.
    public static void settle() {
        for (int i = 0; i < 3; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }

    public static Message text(String text) {
        return IMEngine.getIMService(MessageBuilder.class).buildTextMessage(text);
    }

    /** A conversation of the type that the signed-in user makes with the others. */
    public static Conversation create(int type, Long... others) {
        // Every conversation gets the title Team and an opening text message "created". The type
        // and member ids come from the caller.
        return call(cb -> IMEngine.getIMService(ConversationService.class).createConversation(cb, "Team", null, text("created"), type, others));
    }

    /** A conversation of the type and tag that the signed-in user makes with the others. */
    static Conversation createTagged(int type, long tag, Map<String, String> extension, Long... others) {
        return call(cb -> IMEngine.getIMService(ConversationService.class).createConversation(cb, "Team", null, text("created"), type, tag, extension, others));
    }

    /** What the call answers once the work it started has settled; it must answer without error. */
    public static <T> T call(Consumer<Callback> call) {
        Answer<Object> answer = new Answer<>();
        call.accept(answer);
        settle();
        assertTrue("no answer", answer.done);
        // The error code itself is the assertion message, so a failing call reports which code it
        // got.
        assertNull(answer.error, answer.error);
        return (T) answer.value;
    }

    /** The error code the call answers once settled. */
    public static String error(Consumer<Callback> call) {
        Answer<Object> answer = new Answer<>();
        call.accept(answer);
        settle();
        assertNotNull("no error", answer.error);
        return answer.error;
    }

    /** Starts the screen a started intent names, which must be the chat: the conversation it shows (then closed). */
    public static String openedChat(Intent started) {
        // The intent is resolved through the package manager before anything is started, so an
        // intent aimed at any other screen fails here rather than in `setup`.
        assertEquals(ChatMsgActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0).activityInfo.name);
        ActivityController<ChatMsgActivity> chat = Robolectric.buildActivity(ChatMsgActivity.class, started).setup();
        settle();
        String shown = chat.get().conversation.conversationId();
        // The chat is taken through pause, stop and destroy, so it does not stay alive into later
        // steps of the test.
        chat.pause().stop().destroy();
        return shown;
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    // The fields are volatile because the SDK may answer on a pool thread while the test reads on
    // the main thread. For the same reason the progress list is synchronized.
    public static final class Answer<T> implements Callback<T> {
        public volatile T value;
        public volatile String error;
        public volatile boolean done;
        public final List<Integer> progress = Collections.synchronizedList(new ArrayList<>());

        @Override
        public void onSuccess(T result) {
            // The value is written before `done`, so a reader that sees `done` set also sees the
            // result.
            value = result;
            done = true;
        }

        @Override
        public void onException(String code, String reason) {
            // Only the code is kept and the reason is dropped. `value` stays null on failure.
            error = code;
            done = true;
        }

        @Override
        public void onProgress(T data, int progress) {
            this.progress.add(progress);
        }
    }
}
