package com.alibaba.android.teleconf.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.rimet.biz.home.activity.HomeActivityTest;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject;
import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject.CallStatus;
import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject.DetailInfoItemType;
import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject.RecordType;
import com.alibaba.android.teleconf.sdk.idl.service.ConfIService;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.openav.OpenAVEngine;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ConfServer;
import standin.LoginServer;
import standin.ServerRegistry;
import standin.UserServer;
import unnamed.AccountManager;
import unnamed.ConfSessionManager;
import unnamed.ConfState;
import unnamed.DataCallback;
import unnamed.Got;
import unnamed.R;
import unnamed.VoipSupportManager;

/** The call-record detail screen, started with its records as the chat starts it. */
@RunWith(RobolectricTestRunner.class)
public class TeleConfRecordDetailActivityTest {
    /**
     * Also the prefix of the conversation id "1000:2001" used by open and send. Records with
     * callerId ME are outgoing calls.
     */
    static final long ME = 1000L;

    @Before
    public void setUp() {
        ServerRegistry.reset();
        OpenAVEngine.getInstance().reset();
        ConfSessionManager.getInstance().setState(ConfState.IDLE);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = ME;
        AccountManager.getInstance().saveUser(me);
        for (long uid : new long[]{ME, 2001L, 2002L, 2003L}) {
            UserProfileExtensionObject user = new UserProfileExtensionObject();
            user.uid = uid;
            user.nick = "User" + uid;
            ((UserServer) ServerRegistry.get(UserIService.class)).putProfile(user);
        }
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the call controller turns inactive
    }

    /** Epoch seconds of day/hour:minute in March 2024, local time. */
    static long at(int day, int hour, int minute) {
        // Calendar.set does not clear milliseconds taken from the current time, but the integer
        // division by 1000 drops them, so the result is whole seconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, day, hour, minute, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * begin is epoch seconds and last is a duration in seconds; for example, 3725 is shown as "1h
     * 02m 05s". The tests show callType 0 mapping to PstnCall, 2 to VoipCall and 6 to BizCall.
     * targetNicks is always "Caller", which later becomes the name when adding an external
     * contact.
     */
    static ConfRecordItem record(String key, int callType, long callerId, String targets, long begin, long last, int status) {
        ConfRecordItem item = new ConfRecordItem();
        item.recordKey = key;
        item.callType = callType;
        item.callerId = callerId;
        item.targetUids = targets;
        item.beginTime = begin;
        item.lastTime = last;
        item.recordStatus = status;
        item.targetNicks = "Caller";
        return item;
    }

    /**
     * Three rounds of draining the thread pool and then the main looper, so work passed between
     * the two has finished.
     */
    static void settle() {
        for (int i = 0; i < 3; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The uid list goes into friend_new_request_ids only when non-null. With no records, the
     * parcelable list extra is present but empty.
     */
    static TeleConfRecordDetailActivity open(String uids, ConfRecordItem... records) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeleConfRecordDetailActivity.class)
                .putExtra("conversation_id", "1000:2001")
                .putParcelableArrayListExtra("conf_records_item_list", new ArrayList<>(Arrays.asList(records)));
        if (uids != null) {
            intent.putExtra("friend_new_request_ids", uids);
        }
        TeleConfRecordDetailActivity activity = Robolectric.buildActivity(TeleConfRecordDetailActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Keeps only TeleConfRecordDetailObject items. Day headers and footers are such objects too
     * (told apart by itemType), so the counts include them.
     */
    static List<TeleConfRecordDetailObject> rows(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.history_records_list)).getAdapter();
        List<TeleConfRecordDetailObject> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof TeleConfRecordDetailObject) {
                rows.add((TeleConfRecordDetailObject) item);
            }
        }
        return rows;
    }

    static void cacheProfile(long uid) {
        // Issues a profile fetch for uid and ignores the outcome. Tests call it before open when
        // they assert the nick shown in the single-contact header.
        ContactInterface.getInstance().fetchUserProfiles(Arrays.asList(uid), new DataCallback<List<UserProfileObject>>() {
            public void onDataReceived(List<UserProfileObject> data) { }

            public void onException(String code, String reason) { }

            public void onProgress(Object data, int progress) { }
        });
    }

    @Test
    public void groupsRecordsByDayNewestFirstWithOneContactHeader() {
        cacheProfile(2001L);
        // Three records, all sharing key "k", on two days.
        TeleConfRecordDetailActivity activity = open(null,
                record("k", 2, 2001L, "2001", at(1, 9, 0), 3725, 1),
                record("k", 0, ME, "2001", at(2, 18, 30), 0, 0),
                record("k", 6, 2001L, "2001", at(1, 15, 0), 125, 1));

        List<TeleConfRecordDetailObject> rows = rows(activity);
        // Seven rows means each day is a header, its records newest first, and a footer, with the
        // newer day first. Day 2 has header, the 18:30 record and footer (3 rows); day 1 has
        // header, the 15:00 record, the 09:00 record and footer (4 rows).
        assertEquals(7, rows.size());
        assertEquals(DetailInfoItemType.InfoHeader, rows.get(0).itemType);
        assertEquals("2024-03-02", rows.get(0).dayText);
        assertEquals(CallStatus.CallingEx, rows.get(1).callStatus);
        // The outgoing record with status 0 and duration 0 becomes CallingEx and shows "Missed"
        // instead of a duration.
        assertEquals("Missed", rows.get(1).statusText);
        assertEquals(RecordType.PstnCall, rows.get(1).recordType);
        assertEquals(DetailInfoItemType.InfoFooter, rows.get(2).itemType);
        assertEquals("2024-03-01", rows.get(3).dayText);
        // 125 s is 2 min 5 s, so "2m 05s", with seconds zero-padded.
        assertEquals("2m 05s", rows.get(4).statusText);
        assertEquals(RecordType.BizCall, rows.get(4).recordType);
        assertEquals(CallStatus.Incoming, rows.get(5).callStatus);
        // 3725 s = 3600 + 120 + 5, so "1h 02m 05s"; the incoming record from 2001 is the older one
        // that day.
        assertEquals("1h 02m 05s", rows.get(5).statusText);
        assertEquals(RecordType.VoipCall, rows.get(5).recordType);

        assertEquals("User2001", ((TextView) activity.findViewById(R.id.user_nick)).getText().toString());
        // With one participant, the multi-user layout is hidden and the header shows that
        // contact's nick.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_multi_user_info).getVisibility());
    }

    @Test
    public void aLaunchWithNoRecordsShowsNoRowsAndTheContactFromTheUidExtra() {
        // A launch with no records yields no rows; the second launch below has only the uid extra
        // and no record list at all.
        assertTrue(rows(open(null)).isEmpty());

        cacheProfile(2001L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeleConfRecordDetailActivity.class).putExtra("friend_new_request_ids", "2001");
        TeleConfRecordDetailActivity activity = Robolectric.buildActivity(TeleConfRecordDetailActivity.class, intent).setup().get();
        settle();
        assertTrue(rows(activity).isEmpty());
        assertEquals("User2001", ((TextView) activity.findViewById(R.id.user_nick)).getText().toString());
    }

    @Test
    public void severalParticipantsShowTheCallerOnTopAndTheOthersInTheGrid() {
        // 2002 is the caller and one of three targets.
        TeleConfRecordDetailActivity activity = open("2001,2002,2003", record("k", 1, 2002L, "2001,2002,2003", at(1, 9, 0), 60, 1));

        // The caller goes in the header. The grid keeps the other targets in list order, 2001 then
        // 2003, with item ids equal to uids.
        assertEquals("User2002", ((TextView) activity.findViewById(R.id.user_nick)).getText().toString());
        assertEquals("Start conference", ((TextView) activity.findViewById(R.id.tv_conf_action)).getText().toString());
        GridView grid = activity.findViewById(R.id.grid_users);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(2001L, grid.getAdapter().getItemId(0));
        assertEquals(2003L, grid.getAdapter().getItemId(1));

        // The click passes position 1 and id 2003 without a view, and the profile page opens for
        // that id.
        grid.performItemClick(null, 1, 2003L);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("/user/profile.html", profile.getData().getPath());
        assertEquals(2003L, profile.getLongExtra("user_id", 0));

        // Call again with several participants starts a conference with them.
        activity.findViewById(R.id.conf_action_layout).performClick();
        // The conference members are the caller first, then the other targets in order. The host
        // is ME, the signed-in user, not the record's caller.
        ConfServer server = (ConfServer) ServerRegistry.get(ConfIService.class);
        long conferenceId = ConfSessionManager.getInstance().getConferenceId();
        assertTrue(ConfSessionManager.getInstance().isInConference());
        assertEquals(Arrays.asList(2002L, 2001L, 2003L), server.conference(conferenceId).memberUids);
        assertEquals(ME, (long) server.conference(conferenceId).hostUid);
    }

    @Test
    public void oneContactOpensItsProfileAndIsCalledAgain() {
        cacheProfile(2001L);
        // The VoIP support manager is started here. Afterwards, call-again with a single contact
        // rings through the OpenAV engine, and its current call's peer is the uid as a string.
        VoipSupportManager.getInstance().start(RuntimeEnvironment.getApplication());
        TeleConfRecordDetailActivity activity = open(null, record("k", 2, ME, "2001", at(1, 9, 0), 30, 1));

        activity.findViewById(R.id.user_avatar).performClick();
        assertEquals(2001L, shadowOf(activity).getNextStartedActivity().getLongExtra("user_id", 0));

        activity.findViewById(R.id.conf_action_layout).performClick();
        assertEquals("2001", OpenAVEngine.getInstance().getCurrent().peer);
    }

    @Test
    public void aUserWhoSignsInAfterLaunchGetsVoipUntilSigningOut() {
        // A profile with no uid set is saved before init, and ring returns null while no account
        // is signed in.
        AccountManager.getInstance().saveUser(new UserProfileExtensionObject());
        TelConfInterface.getInstance().init(RuntimeEnvironment.getApplication());
        assertNull(OpenAVEngine.getInstance().ring("2001"));

        // The new account's uid is used below as the caller of an outgoing record.
        long me = ((LoginServer) ServerRegistry.get(LoginIService.class)).addAccount("13800000001", "secret", "Me").uid;
        AccountInterface.getInstance().login("13800000001", "secret", new Got<>());
        // Settling lets the login complete. After that, ringing from 2001 starts the incoming-call
        // page with uid 2001 on the application context.
        settle();
        OpenAVEngine.getInstance().ring("2001");
        Intent ringing = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/conference/incoming_call", ringing.getData().getPath());
        assertEquals(2001L, ringing.getLongExtra("uid", 0));
        open(null, record("k", 2, me, "2001", at(1, 9, 0), 30, 1)).findViewById(R.id.conf_action_layout).performClick();
        assertEquals("2001", OpenAVEngine.getInstance().getCurrent().peer);

        AccountInterface.getInstance().logout();
        // After logout, ring returns null again.
        assertNull(OpenAVEngine.getInstance().ring("2001"));
    }

    @Test
    public void aNewRecordOfTheSameCallIsPrependedLive() throws Exception {
        cacheProfile(2001L);
        TeleConfRecordDetailActivity activity = open(null, record("k", 2, 2001L, "2001", at(1, 9, 0), 30, 1));
        // One record gives header, record and footer: three rows.
        assertEquals(3, rows(activity).size());

        // Neither message is added: the first is in the same conversation with another key, and
        // the second has the same key in another conversation.
        send("1000:2001", "other", at(3, 9, 0));
        send("1000:2999", "k", at(3, 9, 0));
        settle();
        assertEquals(3, rows(activity).size());

        // Same conversation and same key on a later day: a new header, record and footer are
        // placed on top, making 6 rows. The outgoing record is shown as Calling.
        send("1000:2001", "k", at(3, 10, 0));
        settle();
        List<TeleConfRecordDetailObject> rows = rows(activity);
        assertEquals(6, rows.size());
        assertEquals("2024-03-03", rows.get(0).dayText);
        assertEquals(CallStatus.Calling, rows.get(1).callStatus);
    }

    /** A call-record message from me to 2001, as the IM server delivers it into the chat. */
    static void send(String cid, String key, long begin) throws Exception {
        // The fields mirror ConfRecordItem, with callType 2, status 1 and a 10 s duration fixed.
        // Only the conversation id and key vary.
        JSONObject json = new JSONObject().put("recordKey", key).put("callType", 2).put("callerId", ME)
                .put("targetUids", "2001").put("beginTime", begin).put("lastTime", 10).put("recordStatus", 1);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // The JSON is wrapped as custom content of ConfRecordItem.CONTENT_TYPE, the type the
        // detail screen and chat read as a call record.
        Message message = builder.buildMessage(builder.buildCustomMessageContent(ConfRecordItem.CONTENT_TYPE, 0, null, 0, json.toString()));
        ConversationImpl conversation = new ConversationImpl();
        conversation.mCid = cid;
        // The message is delivered through sendToLocal into a conversation object that carries
        // only its cid.
        message.sendToLocal(conversation, null);
    }

    @Test
    public void theChatOpensTheRecordsOfTheClickedCall() throws Exception {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        send("1000:2001", "k", at(1, 9, 0));
        send("1000:2001", "k2", at(1, 9, 0));
        // Messages are read back from the message cache for that conversation, and the first
        // loaded message is the clicked one.
        List<Message> loaded = new ArrayList<>(com.alibaba.wukong.im.context.IMModule.getInstance().getMessageCache().list("1000:2001"));
        TelConfInterface.getInstance().showCallRecordDetail(chat, loaded.get(0), loaded);

        Intent intent = shadowOf(chat).getNextStartedActivity();
        assertEquals(TeleConfRecordDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1000:2001", intent.getStringExtra("conversation_id"));
        ArrayList<ConfRecordItem> records = intent.getParcelableArrayListExtra("conf_records_item_list");
        // Of the two messages, only the record whose key matches the clicked message is passed on,
        // and no uid extra is set.
        assertEquals(1, records.size());
        assertEquals("k", records.get(0).recordKey);
        assertNull(intent.getStringExtra("friend_new_request_ids"));
    }

    @Test
    public void aDingGoesToTheOneParticipantButNotToARobot() {
        cacheProfile(2001L);
        TeleConfRecordDetailActivity activity = open(null, record("k", 2, 2001L, "2001", at(1, 9, 0), 30, 1));
        activity.findViewById(R.id.ll_send_ding).performClick();
        Intent ding = shadowOf(activity).getNextStartedActivity();
        assertEquals("/ding/send.html", ding.getData().getPath());
        // Ding source 3, with the single participant as the only selected member, under the
        // "seleced_members" key exactly as spelled.
        assertEquals(3, ding.getIntExtra("ding_source", 0));
        ArrayList<UserIdentityObject> members = ding.getParcelableArrayListExtra("seleced_members");
        assertEquals(2001L, members.get(0).uid);

        // users is read directly from the activity. Once the first user's userType is 1, neither
        // the ding click nor the safe-chat click starts anything.
        activity.users.get(0).userType = 1;
        activity.findViewById(R.id.ll_send_ding).performClick();
        activity.findViewById(R.id.ll_send_safe_chat).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void businessCallsOfferAVisitRecordOrAddingTheExternalContact() {
        ConfRecordItem external = record("k", 6, 2001L, "2001", at(1, 9, 0), 30, 1);
        // A BizCall record with an org and phone number. isExternalContact decides which bottom
        // action is offered.
        external.orgId = 5L;
        external.phoneNum = "13800000000";
        external.isExternalContact = true;
        TeleConfRecordDetailActivity activity = open(null, external);
        // An external contact shows its icon and offers a visit record carrying org_id and
        // record_key.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.external_contact_icon).getVisibility());
        assertEquals("Write visit record", ((TextView) activity.findViewById(R.id.tv_bottom_conf_action)).getText().toString());
        activity.findViewById(R.id.bottom_conf_action_layout).performClick();
        Intent visit = shadowOf(activity).getNextStartedActivity();
        assertEquals("/crm/visit_record", visit.getData().getPath());
        assertEquals(5L, visit.getLongExtra("org_id", 0));
        assertEquals("k", visit.getStringExtra("record_key"));

        // The same record object is changed and launched again. open parcels it anew, so the new
        // activity sees isExternalContact false.
        external.isExternalContact = false;
        activity = open(null, external);
        assertEquals("Add to external contacts", ((TextView) activity.findViewById(R.id.tv_bottom_conf_action)).getText().toString());
        activity.findViewById(R.id.bottom_conf_action_layout).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals("/contact/external_add", add.getData().getPath());
        // The add-contact page receives phoneNum as mobile and targetNicks as name.
        assertEquals("13800000000", add.getStringExtra("mobile"));
        assertEquals("Caller", add.getStringExtra("name"));
    }

    /** Clicks the message row; the chat page opened: its conversation. */
    static Conversation message(TeleConfRecordDetailActivity activity) {
        activity.findViewById(R.id.ll_send_message).performClick();
        settle();
        // The click starts a home page intent carrying the conversation. Its id must match the
        // conversation_id extra and the chat HomeActivityTest reports home would open.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/ding/home.html", page.getDataString());
        assertEquals("to_chat", page.getStringExtra("to_page"));
        Conversation conversation = (Conversation) page.getSerializableExtra("conversation");
        assertEquals(conversation.conversationId(), page.getStringExtra("conversation_id"));
        assertEquals(conversation.conversationId(), HomeActivityTest.chatOpenedByHome(page));
        return conversation;
    }

    @Test
    public void messagingOneOrTwoOpensTheChatWithTheOtherAndMoreAGroup() {
        cacheProfile(2001L);
        // A single participant opens a single chat (type 1) whose id includes 2001.
        Conversation one = message(open(null, record("k", 2, 2001L, "2001", at(1, 9, 0), 30, 1)));
        assertEquals(1, one.type());
        assertTrue(one.conversationId().contains("2001"));

        // The uid list includes ME, so only one other person remains and the same single chat is
        // reused.
        Conversation two = message(open("1000,2001", record("k", 1, ME, "1000,2001", at(1, 9, 0), 30, 1)));
        assertEquals(one.conversationId(), two.conversationId());

        // Three participants other than ME open a group chat (type 2).
        Conversation group = message(open("2001,2002,2003", record("k", 1, 2002L, "2001,2002,2003", at(1, 9, 0), 30, 1)));
        assertEquals(2, group.type());
    }

    @Test
    public void aSafeChatOpensWithTheOneParticipant() {
        cacheProfile(2001L);
        TeleConfRecordDetailActivity activity = open(null, record("k", 2, 2001L, "2001", at(1, 9, 0), 30, 1));
        // Safe chat opens the conversation page with safe_chat true for the one participant's
        // chat.
        activity.findViewById(R.id.ll_send_safe_chat).performClick();
        settle();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("/page/conversation", chat.getData().getPath());
        assertTrue(chat.getBooleanExtra("safe_chat", false));
        assertTrue(chat.getStringExtra("conversation_id").contains("2001"));
    }
}
