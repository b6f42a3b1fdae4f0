/*
 * Resets the shared state of the red-packet tests and pumps asynchronous work until it finishes.
 * reset clears the server registry, the IM conversation and message caches, PayTask's state and
 * the collected statistics events, signs in uid 1000 and returns the send service from the
 * registry as a RedPacketServer, so it must run before a test reads any server or cache.
 * conversation and awaitPayment wait for background threads and run main-looper tasks until the
 * callbacks they depend on have fired. alarmed reads the same statistics event list that reset
 * clears, and clears it again.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopSendIService;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alipay.sdk.app.PayTask;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.RedPacketServer;
import standin.ServerRegistry;
import unnamed.AccountManager;

/** Shared set-up of the red-packet tests: a signed-in user, fresh servers, conversations. */
public final class RedPacketsTestSupport {
    private RedPacketsTestSupport() {
    }

    /**
     * The registry is reset first so that the cast at the end reads the fresh server, and the
     * events are cleared after signIn so that alarmed starts from an empty list.
     */
    public static RedPacketServer reset() {
        ServerRegistry.reset();
        IMModule.getInstance().getConversationCache().clear();
        IMModule.getInstance().getMessageCache().clear();
        PayTask.reset();
        signIn(1000L);
        ((Statistics) Doraemon.getArtifact("STATISTICS")).events.clear();
        return (RedPacketServer) ServerRegistry.get(RedEnvelopSendIService.class);
    }

    /**
     * The saved profile carries only the uid, and every other field keeps its default; tests call
     * this again to switch to another user after reset.
     */
    public static void signIn(long uid) {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = uid;
        AccountManager.getInstance().saveUser(user);
    }

    /** A single chat (type 1) or a group (type 2) of the signed-in user with the others, made through the IM SDK. */
    public static Conversation conversation(int type, Long... others) {
        // A one-element array lets the anonymous callback hand back the conversation; it stays
        // null, and null is returned, if onSuccess never ran during the waits below.
        Conversation[] created = new Conversation[1];
        // A single chat is created with no first message, while a group gets a text message
        // reading created.
        Message message = type == 1 ? null : IMEngine.getIMService(MessageBuilder.class).buildTextMessage("created");
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                created[0] = conversation;
            }

            @Override
            public void onException(String code, String reason) {
                // A reported error becomes an AssertionError that names the code and the reason.
                throw new AssertionError(code + " " + reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, "Team", null, message, type, others);
        // Three rounds of waiting for the worker pool and then running main-looper tasks, because
        // creation can pass between background work and main-thread callbacks more than once;
        // fewer rounds could return before created[0] is set.
        for (int i = 0; i < 3; i++) {
            com.alibaba.doraemon.threadpool.Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
        return created[0];
    }

    public static List<MessageImpl> messages(Conversation conversation) {
        // Reads the messages cached locally for the conversation's id, not a server copy.
        return IMModule.getInstance().getMessageCache().list(conversation.conversationId());
    }

    /** Waits for the payment thread and handles its answer and the queries it starts. */
    public static void awaitPayment() throws InterruptedException {
        // The first idle runs the main-thread tasks that start the payment thread, and each live
        // thread named SendRedpackets is then joined for at most five seconds.
        ShadowLooper.idleMainLooper();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("SendRedpackets".equals(thread.getName())) {
                thread.join(5000);
            }
        }
        // Two more idles: the first handles the answer posted back by the payment thread, the
        // second the queries that this handling posts.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
    }

    /** Whether the red-packet alarm was raised since the last call. */
    public static boolean alarmed() {
        List<String> events = ((Statistics) Doraemon.getArtifact("STATISTICS")).events;
        // Matching is by prefix, so any event that begins with alarm/redpackets_1101 counts,
        // whatever follows it.
        boolean alarmed = events.stream().anyMatch(event -> event.startsWith("alarm/redpackets_1101"));
        events.clear();
        return alarmed;
    }
}
