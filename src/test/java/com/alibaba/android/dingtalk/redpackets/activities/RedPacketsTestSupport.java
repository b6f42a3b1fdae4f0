package com.alibaba.android.dingtalk.redpackets.activities;

import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopSendIService;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.im.conversation.ConversationImpl;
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

    public static RedPacketServer reset() {
        ServerRegistry.reset();
        PayTask.reset();
        signIn(1000L);
        ((Statistics) Doraemon.getArtifact("STATISTICS")).events.clear();
        return (RedPacketServer) ServerRegistry.get(RedEnvelopSendIService.class);
    }

    public static void signIn(long uid) {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = uid;
        AccountManager.getInstance().saveUser(user);
    }

    public static ConversationImpl conversation(String cid, int type, int members) {
        ConversationImpl conversation = new ConversationImpl();
        conversation.mCid = cid;
        conversation.mConversationType = type;
        conversation.mTotalMemberCount = members;
        return conversation;
    }

    /** Waits for the payment thread and handles its answer and the queries it starts. */
    public static void awaitPayment() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("SendRedpackets".equals(thread.getName())) {
                thread.join(5000);
            }
        }
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
    }

    /** Whether the red-packet alarm was raised since the last call. */
    public static boolean alarmed() {
        List<String> events = ((Statistics) Doraemon.getArtifact("STATISTICS")).events;
        boolean alarmed = events.stream().anyMatch(event -> event.startsWith("alarm/redpackets_1101"));
        events.clear();
        return alarmed;
    }
}
