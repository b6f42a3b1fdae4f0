package com.alibaba.android.dingtalk.redpackets.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsChatText;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsTheme;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.settings.CloudSettingService;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.LoginServer;
import standin.RedPacketServer;
import standin.ServerRegistry;
import unnamed.Got;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class FestivalRedPacketSendActivityTest {
    private RedPacketServer server;

    @Before
    public void setUp() {
        server = RedPacketsTestSupport.reset();
        CloudSettingService.getInstance().reset();
        CloudSettingService.getInstance().updateCloudSetting(RedPacketInterface.SETTING_FESTIVAL_ENTRANCE,
                "{\"festivalPackage\":\"@pkg1\",\"title\":\"[Spring] \"}");
    }

    private static FestivalRedPacketsResource resource(String... singlePrices) {
        FestivalRedPacketsResource resource = new FestivalRedPacketsResource();
        FestivalRedPacketsTheme theme = new FestivalRedPacketsTheme();
        theme.themeId = "t1";
        theme.main = "@main1";
        theme.msgBg = "@bg1";
        resource.themes = new FestivalRedPacketsTheme[]{theme};
        resource.chatTexts = new FestivalRedPacketsChatText[singlePrices.length];
        for (int i = 0; i < singlePrices.length; i++) {
            resource.chatTexts[i] = new FestivalRedPacketsChatText();
            resource.chatTexts[i].price = singlePrices[i];
            resource.chatTexts[i].text = "wish " + singlePrices[i];
        }
        resource.groupPrices = new String[]{"8.88", "16.8"};
        resource.groupTexts = new String[]{"Happy new year", "Good luck"};
        return resource;
    }

    private static FestivalRedPacketSendActivity open(Conversation conversation, FestivalRedPacketsResource resource) {
        Intent intent = new Intent().putExtra("intent_key_festival_redpacket_resource", resource);
        if (conversation != null) {
            intent.putExtra("conversation", conversation);
        }
        return Robolectric.buildActivity(FestivalRedPacketSendActivity.class, intent).setup().get();
    }

    private static String text(FestivalRedPacketSendActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void missingConversationClosesWithToast() {
        FestivalRedPacketSendActivity activity = open(null, resource("6.66"));
        assertTrue(activity.isFinishing());
        assertEquals("params invalidate", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatEntryOpensTheFestivalScreenWhileAFestivalRuns() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        Conversation conversation = RedPacketsTestSupport.conversation(1, 9L);
        assertFalse(RedPacketInterface.getInstance().sendFestivalRedPackets(chat, conversation));
        CloudSettingService.getInstance().updateCloudSetting(RedPacketInterface.SETTING_FESTIVAL_RESOURCE, new Gson().toJson(resource("6.66")));
        assertTrue(RedPacketInterface.getInstance().sendFestivalRedPackets(chat, conversation));
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(FestivalRedPacketSendActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(conversation.conversationId(), ((Conversation) started.getSerializableExtra("conversation")).conversationId());
        FestivalRedPacketSendActivity festival = Robolectric.buildActivity(FestivalRedPacketSendActivity.class, started).setup().get();
        assertEquals("6.66", text(festival, R.id.tv_amount));
    }

    @Test
    public void singleAndGroupChatsDrawTheirPriceAndBlessingAndChangeReRolls() {
        FestivalRedPacketSendActivity single = open(RedPacketsTestSupport.conversation(1, 9L), resource("6.66", "8.88", "18.8"));
        String price = text(single, R.id.tv_amount);
        assertTrue(Arrays.asList("6.66", "8.88", "18.8").contains(price));
        assertEquals("wish " + price, text(single, R.id.tv_bless_word));
        assertEquals(View.GONE, single.findViewById(R.id.ll_random_count).getVisibility());
        assertEquals(1, single.randomCount);
        single.findViewById(R.id.tv_change_amount).performClick();
        assertNotEquals(price, text(single, R.id.tv_amount));
        assertEquals("wish " + text(single, R.id.tv_amount), text(single, R.id.tv_bless_word));

        FestivalRedPacketSendActivity group = open(RedPacketsTestSupport.conversation(2, 7L, 8L, 9L), resource("6.66"));
        assertTrue(Arrays.asList("8.88", "16.8").contains(text(group, R.id.tv_amount)));
        assertTrue(Arrays.asList("Happy new year", "Good luck").contains(text(group, R.id.tv_bless_word)));
        assertEquals("Shared at random among up to 4 people", text(group, R.id.tv_random_count));
        assertTrue(group.randomCount >= 1 && group.randomCount <= 4);
    }

    @Test
    public void sendRefusesAmountsOutOfRange() {
        open(RedPacketsTestSupport.conversation(1, 9L), resource("0.001")).findViewById(R.id.iv_send).performClick();
        assertEquals("Each red packet needs at least 0.01", ShadowToast.getTextOfLatestToast());
        open(RedPacketsTestSupport.conversation(1, 9L), resource("200000.5")).findViewById(R.id.iv_send).performClick();
        assertEquals("A red packet holds at most 200000", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(server.clusters().isEmpty());
    }

    @Test
    public void sendCreatesClusterPaysAndUnpaidSendsNothing() throws InterruptedException {
        Conversation conversation = RedPacketsTestSupport.conversation(1, 9L);
        FestivalRedPacketSendActivity activity = open(conversation, resource("6.66"));
        activity.findViewById(R.id.iv_send).performClick();
        RedPacketsTestSupport.awaitPayment();
        List<RedPacketsClusterObject> clusters = server.clusters();
        assertEquals(1, clusters.size());
        RedPacketsClusterObject cluster = clusters.get(0);
        assertEquals("6.66", cluster.amount);
        assertEquals(1, cluster.size);
        assertEquals(1, cluster.type);
        assertEquals(conversation.conversationId(), cluster.cid);
        assertEquals("wish 6.66", cluster.congratulations);
        assertEquals("@pkg1", cluster.ext.festivalRedPacket.packageMediaId);
        assertEquals("@bg1", cluster.ext.festivalRedPacket.bgMediaId);
        assertEquals(Arrays.asList(cluster.alipayOrderString), PayTask.orders());
        assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(RedPacketsTestSupport.messages(conversation).isEmpty());
    }

    @Test
    public void paidAnswersFailingTheChecksRaiseTheAlarmAndSendNothing() throws InterruptedException {
        Conversation conversation = RedPacketsTestSupport.conversation(1, 9L);
        FestivalRedPacketSendActivity activity = open(conversation, resource("6.66"));
        PayTask.setNextResult("resultStatus={9000};memo={};result={partner=\"YOUR_ALIPAY_PARTNER_ID\"&seller_id=\"seller@merchant.example\""
                + "&out_trade_no=\"RP00000001\"&success=\"true\"&sign_type=\"RSA\"&sign=\"c2lnbmF0dXJl\"}");
        activity.findViewById(R.id.iv_send).performClick();
        RedPacketsTestSupport.awaitPayment();
        assertEquals("RP00000001", server.clusters().get(0).businessId);
        assertTrue(RedPacketsTestSupport.alarmed());
        // a paid status whose result carries no signature at all
        PayTask.setNextResult("resultStatus={9000};memo={};result={out_trade_no=\"RP00000002\"}");
        activity.findViewById(R.id.iv_send).performClick();
        RedPacketsTestSupport.awaitPayment();
        assertEquals(2, PayTask.orders().size());
        assertTrue(RedPacketsTestSupport.alarmed());
        assertFalse(activity.isFinishing());
        assertTrue(RedPacketsTestSupport.messages(conversation).isEmpty());
    }

    @Test
    public void aSetTheServerRecordsAsPaidIsSentToTheGroup() throws InterruptedException {
        Conversation conversation = RedPacketsTestSupport.conversation(2, 7L, 8L, 9L);
        FestivalRedPacketSendActivity activity = open(conversation, resource("6.66"));
        activity.findViewById(R.id.iv_send).performClick();
        // the provider's notice reaches the server while the payment screen is up
        server.markPaid(server.clusters().get(0).businessId);
        RedPacketsTestSupport.awaitPayment();
        RedPacketsClusterObject cluster = server.clusters().get(0);
        assertEquals(0, cluster.type);
        assertEquals(activity.randomCount, cluster.size);
        assertTrue(activity.isFinishing());
        List<MessageImpl> messages = RedPacketsTestSupport.messages(conversation);
        MessageImpl message = messages.get(messages.size() - 1);
        MessageContent.CustomMessageContent content = (MessageContent.CustomMessageContent) message.messageContent();
        assertEquals(905, content.customType());
        assertTrue(content.data().contains("\"clusterid\":\"" + cluster.clusterId + "\""));
        assertEquals(cluster.clusterId, message.mExtension.get("clusterId"));
    }

    @Test
    public void failedClusterCreationShowsTheErrorAndRaisesTheAlarmWhileConnected() {
        Conversation conversation = RedPacketsTestSupport.conversation(1, 9L);
        ((LoginServer) ServerRegistry.get(LoginIService.class)).addAccount("13800000001", "secret", "Ann");
        AccountInterface.getInstance().login("13800000001", "secret", new Got<>());
        RedPacketsTestSupport.signIn(0L);
        FestivalRedPacketSendActivity activity = open(conversation, resource("6.66"));
        activity.findViewById(R.id.iv_send).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.iv_send).isEnabled());
        assertTrue(RedPacketsTestSupport.alarmed());
        assertTrue(PayTask.orders().isEmpty());
        // off the IM server the failure is no alarm
        AuthService.getInstance().logout();
        activity.findViewById(R.id.iv_send).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(RedPacketsTestSupport.alarmed());
    }
}
