/*
 * Exercises the conversation service end to end against the server from ServerRegistry, acting as
 * user 5, who owns every group the tests make themselves. Each test starts from reset state and
 * drives the service through callbacks. call yields the value a callback got and error the failure
 * code, which is either "101002" or "im_server_refused". Assertions check the callback results and
 * also what ends up in IMModule's conversation and message caches. Listeners and groups made by
 * other users (through groupCreatedBy) show how server-side changes reach the local side.
 */
package unnamed;

import static com.alibaba.android.dingtalkim.activities.ImTestSupport.call;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.create;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.error;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.settle;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.signIn;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalkim.activities.ImTestSupport;
import com.alibaba.android.dingtalkim.activities.ImTestSupport.Answer;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;
import com.alibaba.wukong.im.CodeInfo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationCard;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.ConversationListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.ImServer;
import standin.ServerRegistry;

/**
 * Robolectric supplies the Android classes the engine depends on, so these tests run on a plain
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationServiceImplTest {
    private ConversationService service;
    private ImServer server;

    @Before
    public void setUp() {
        // Reset runs before the service and server are looked up, so each test starts with no
        // conversations; the first test relies on this when it expects exactly two listed.
        ImTestSupport.reset();
        service = IMEngine.getIMService(ConversationService.class);
        server = ServerRegistry.get(ImServer.class);
    }

    @Test
    public void createsSingleChatLocallyAndGroupOnServerThenListsAndGetsThem() {
        // A single chat needs no server round trip: its id joins the current user and the peer as
        // "5:9", and its title is the peer id as text.
        Conversation single = create(1, 9L);
        assertEquals("5:9", single.conversationId());
        assertEquals("9", single.title());
        // The creator is counted as a member, so 7 and 8 plus owner 5 give 3.
        Conversation group = create(2, 7L, 8L);
        assertEquals(2, group.type());
        assertEquals(3, group.totalMembers());
        assertEquals(5L, group.getOwnerId());

        // The second argument is the count, and 0 returns every match. The third selects types,
        // and 3 takes both single (1) and group (2) conversations.
        List<Conversation> all = call(cb -> service.listConversations(cb, 0, 3));
        assertEquals(2, all.size());
        assertTrue(all.contains(single) && all.contains(group));
        // assertSame shows that the cached instance itself comes back, not a copy.
        assertSame(single, call(cb -> service.getConversation(cb, "5:9")));
        // IMInterface takes the id first and the callback second, the reverse of the service, and
        // still returns the same cached object.
        assertSame(group, call(cb -> IMInterface.getInstance().getConversation(group.conversationId(), cb)));
    }

    @Test
    public void listsByCountTypeLocalGroupsOwnGroupsAndGetsFromServer() {
        Conversation single = create(1, 9L);
        Conversation older = create(2, 7L);
        Conversation newer = create(2, 8L);
        // With a count of 1, only the most recently created conversation comes back, so lists are
        // ordered newest first.
        assertEquals(Collections.singletonList(newer), call(cb -> service.listConversations(cb, 1, 3)));
        // Type 2 alone leaves the single chat out.
        assertFalse(ImTestSupport.<List<Conversation>>call(cb -> service.listConversations(cb, 0, 2)).contains(single));
        assertEquals(Arrays.asList(newer, older), call(cb -> service.listLocalGroupConversations(cb, 10)));

        // This group exists only on the server, so the getConversation call must fetch it and then
        // store it in the conversation cache.
        String elsewhere = groupCreatedBy(7L, 5L, 8L);
        ConversationImpl fetched = call(cb -> service.getConversation(cb, elsewhere));
        assertEquals(7L, fetched.getOwnerId());
        assertSame(fetched, IMModule.getInstance().getConversationCache().get(elsewhere));
        String another = groupCreatedBy(8L, 5L);
        // Own groups cover every group user 5 is in, not just those 5 owns. That gives older,
        // newer, the one owned by 7 and the one owned by 8, newest first. The entry fetched
        // earlier is the same instance, not a second copy.
        List<Conversation> own = call(cb -> ((ConversationServiceImpl) service).listOwnGroup(cb, 0));
        assertEquals(4, own.size());
        assertEquals(another, own.get(0).conversationId());
        assertSame(fetched, own.get(1));
        // An unknown id answers null instead of failing.
        assertNull(call(cb -> service.getConversation(cb, "g404")));
    }

    @Test
    public void totalUnreadCountSkipsMutedConversationsUnlessAsked() {
        ((ConversationImpl) create(2, 7L)).mUnreadCount = 2;
        ConversationImpl muted = (ConversationImpl) create(2, 8L);
        muted.mUnreadCount = 3;
        muted.mNotificationOff = true;
        // Without the flag, the muted group's 3 is skipped, leaving 2. With it, 2 + 3 = 5.
        assertEquals(2, (int) ImTestSupport.<Integer>call(cb -> ((ConversationServiceImpl) service).getTotalUnreadCount(cb, false)));
        assertEquals(5, (int) ImTestSupport.<Integer>call(cb -> ((ConversationServiceImpl) service).getTotalUnreadCount(cb, true)));
    }

    @Test
    public void removesAndHidesConversations() {
        Conversation removed = create(2, 7L);
        Conversation hidden = create(2, 8L);
        // A message is sent first so the test can show that removal also empties that
        // conversation's message cache.
        call(cb -> text("hi").passSendTo(removed, cb));
        call(cb -> ((ConversationServiceImpl) service).removeConversations(cb, removed.conversationId()));
        call(cb -> ((ConversationServiceImpl) service).hideConversations(cb, hidden.conversationId()));
        assertTrue(ImTestSupport.<List<Conversation>>call(cb -> service.listConversations(cb, 0, 3)).isEmpty());
        assertTrue(IMModule.getInstance().getMessageCache().list(removed.conversationId()).isEmpty());
        // A hidden conversation drops out of the list but can still be fetched, and it carries the
        // HIDE status.
        Conversation again = call(cb -> service.getConversation(cb, hidden.conversationId()));
        assertEquals(Conversation.ConversationStatus.HIDE, again.status());
    }

    @Test
    public void clearsInactiveConversationsAndResyncsTheOthers() {
        Conversation idle = create(2, 7L);
        Conversation active = create(2, 8L);
        // The idle conversation gets only one message, which is then backdated.
        MessageImpl old = (MessageImpl) call(cb -> text("long ago").passSendTo(idle, cb));
        // 100L makes the product a long: 100 days is 8,640,000,000 ms, which would overflow an
        // int.
        old.mCreatedAt = System.currentTimeMillis() - 100L * 24 * 60 * 60 * 1000;
        call(cb -> text("on the server").passSendTo(active, cb));
        // This message exists only locally, so a resync from the server must drop it.
        call(cb -> text("only here").sendToLocal(active, cb));

        // An Answer is used here instead of call because the progress values are checked as well
        // as completion, and settle lets the clear finish first.
        Answer<Void> result = new Answer<>();
        service.clearInactiveConversations(result);
        settle();
        assertTrue(result.done);
        assertTrue(IMModule.getInstance().getMessageCache().list(idle.conversationId()).isEmpty());
        List<String> kept = new ArrayList<>();
        for (MessageImpl message : IMModule.getInstance().getMessageCache().list(active.conversationId())) {
            kept.add(message.toSendModel().text);
        }
        // "created" and "on the server" come from the server on resync; "only here" is gone.
        assertEquals(Arrays.asList("created", "on the server"), kept);
        assertEquals(Arrays.asList(50, 100), result.progress);
    }

    @Test
    public void addsRemovesAndListsMembersAndGroupNicks() {
        String cid = create(2, 7L).conversationId();
        // 7 is already a member, so only the newly added 8 and 9 are returned.
        assertEquals(Arrays.asList(8L, 9L), call(cb -> service.addMembers(cb, cid, text("added"), 7L, 8L, 9L)));
        // Owner 5 stays, so only 9 is reported removed, leaving 5, 7 and 8.
        assertEquals(Collections.singletonList(9L), call(cb -> service.removeMembers(cb, cid, text("removed"), 9L, 5L)));
        assertEquals(3, IMModule.getInstance().getConversationCache().get(cid).totalMembers());

        server.saveUser(7L, "Ann", "ann");
        // The owner comes first with the MASTER role, then 7 carrying the alias saved just above.
        List<Member> members = call(cb -> service.listMembers(cb, cid, 0, 10));
        assertEquals(3, members.size());
        assertEquals(Member.RoleType.MASTER, members.get(0).roleType());
        assertEquals(5L, members.get(0).user().openId());
        assertEquals("Ann", members.get(1).user().alias());
        // Offset 2 skips 5 and 7, so the page starts at 8.
        List<Member> page = call(cb -> service.listMembers(cb, cid, 2, 5));
        assertEquals(8L, page.get(0).user().openId());
        // In a single chat the peer follows the current user, and neither member is a master.
        List<Member> pair = call(cb -> service.listMembers(cb, "5:9", 0, 10));
        assertEquals(9L, pair.get(1).user().openId());
        assertEquals(Member.RoleType.ORDINARY, pair.get(0).roleType());

        server.setGroupNick(cid, 7L, "Boss");
        // This method takes the callback last, unlike most of the service.
        List<GroupNickObject> nicks = call(cb -> ((ConversationServiceImpl) service).listGroupNicks(cid, Collections.singletonList(7L), cb));
        assertEquals("Boss", nicks.get(0).getGroupNick());
    }

    @Test
    public void onlyTheOwnerRemovesMembers() {
        // Owner 7 made this group, and the current user 5 is an ordinary member.
        String cid = groupCreatedBy(7L, 5L, 8L);
        // The server refuses a non-owner who removes someone else.
        assertEquals("im_server_refused", error(cb -> service.removeMembers(cb, cid, text("x"), 8L)));
        // When 5 removes 5, the call fails with 101002 instead of a server refusal.
        assertEquals("101002", error(cb -> service.removeMembers(cb, cid, text("x"), 5L)));
    }

    @Test
    public void getsAndVerifiesTheGroupQrCode() {
        Conversation group = create(2, 7L);
        CodeInfo code = call(cb -> service.getCode(cb, group.conversationId()));
        // Asking again returns the same code, not a new one.
        assertEquals(code.code, ImTestSupport.<CodeInfo>call(cb -> service.getCode(cb, group.conversationId())).code);
        ConversationCard card = call(cb -> service.verifyCode(cb, code.code));
        assertEquals(group.conversationId(), card.conversationId);
        // The card counts owner 5 and 7, giving 2.
        assertEquals(2, card.memberCount);
        assertEquals(5L, card.ownerId);
        assertEquals("im_server_refused", error(cb -> service.verifyCode(cb, "nope")));
    }

    @Test
    public void appliesToJoinThenOwnerListsAcceptsRejectsAndCleans() {
        Conversation group = create(2, 9L);
        String gid = group.conversationId();
        // ONLY_MASTER makes joining go through applications that the owner reviews.
        call(cb -> group.updateJoinValidationType(Conversation.JoinValidationType.ONLY_MASTER, cb));
        String code = ImTestSupport.<CodeInfo>call(cb -> service.getCode(cb, gid)).code;
        // Applicants sign in as themselves, and 5 signs back in to review.
        signIn(7L);
        assertFalse(ImTestSupport.<Boolean>call(cb -> service.hasApplyJoinGroupRecently(gid, code, cb)));
        call(cb -> service.applyJoinGroup(gid, "let me in", 5L, code, cb));
        assertTrue(ImTestSupport.<Boolean>call(cb -> service.hasApplyJoinGroupRecently(gid, code, cb)));
        signIn(8L);
        call(cb -> service.applyJoinGroup(gid, "me too", 5L, code, cb));
        signIn(5L);

        List<FetchJoinGroupValidationModel> requests = call(cb -> service.listJoinGroupValidation(0L, 10, cb));
        assertEquals(2, requests.size());
        // Requests are listed newest first: 8 applied after 7.
        assertEquals(8L, (long) requests.get(0).applicantId);
        assertEquals("let me in", requests.get(1).applyMessage);
        // Accepting 7's request adds 7, so 5, 9 and 7 give 3. Deleting 8's request adds no one.
        call(cb -> service.auditJoinGroup(gid, requests.get(1).applyId, text("joined"), cb));
        call(cb -> service.deleteJoinGroup(gid, requests.get(0).applyId, cb));
        assertEquals(3, group.totalMembers());
        // The request objects listed before the audit show the new statuses, 2 for deleted and 1
        // for accepted, so the service updates those same models.
        assertEquals(2, (int) requests.get(0).status);
        assertEquals(1, (int) requests.get(1).status);
        // A deleted request can no longer be audited, and apply id 0 fails with 101002.
        assertEquals("im_server_refused", error(cb -> service.auditJoinGroup(gid, requests.get(0).applyId, null, cb)));
        assertEquals("101002", error(cb -> service.deleteJoinGroup(gid, 0L, cb)));

        // Cleaning by the sort key of the newest request leaves the owner's list empty.
        call(cb -> service.cleanJoinGroupValidationByOwner(requests.get(0).sortKey, cb));
        assertTrue(ImTestSupport.<List<?>>call(cb -> service.listJoinGroupValidation(0L, 10, cb)).isEmpty());
    }

    @Test
    public void generatesAGroupIconAndListsIcons() {
        Conversation group = create(2, 8L, 7L);
        // The ids are given in a different order from the group's creation, with the creator in
        // the middle, yet the generated icon matches the one listed for the group.
        String icon = call(cb -> service.generateGroupIcon(Arrays.asList(8L, 5L, 7L), cb));
        Map<String, String> icons = call(cb -> service.listGroupIcons(Collections.singletonList(group.conversationId()), cb));
        assertEquals(icon, icons.get(group.conversationId()));
        call(cb -> group.updateGroupIcon(Conversation.GroupIconType.CUSTOM, "@photo", null, cb));
        // A custom icon replaces the generated one in later lookups.
        assertEquals("@photo", ImTestSupport.<Map<String, String>>call(cb -> service.listGroupIcons(Collections.singletonList(group.conversationId()), cb)).get(group.conversationId()));
        // An empty id list fails with 101002.
        assertEquals("101002", error(cb -> service.listGroupIcons(new ArrayList<>(), cb)));
    }

    @Test
    public void listenersAreToldOfChanges() {
        List<String> heard = new ArrayList<>();
        ConversationListener listener = new ConversationListener() {
            @Override
            public void onAdded(List<Conversation> conversations) {
                heard.add("added " + conversations.get(0).conversationId());
            }

            @Override
            public void onRemoved(List<Conversation> conversations) {
                heard.add("removed " + conversations.get(0).conversationId());
            }
        };
        ConversationChangeListener changeListener = new ConversationChangeListener() {
            @Override
            public void onTitleChanged(List<Conversation> conversations) {
                heard.add("title " + conversations.get(0).title());
            }

            @Override
            public void onMemberCountChanged(List<Conversation> conversations) {
                heard.add("members " + conversations.get(0).totalMembers());
            }
        };
        // Listeners are registered on the shared service and removed in finally, so a failed
        // assertion does not leave them attached.
        service.addConversationListener(listener);
        service.addConversationChangeListener(changeListener);
        try {
            String cid = create(2, 7L).conversationId();
            call(cb -> service.addMembers(cb, cid, text("hi"), 8L, 9L));
            // Two more members on top of 5 and 7 give 4.
            assertEquals(4, ImTestSupport.<Conversation>call(cb -> service.getConversation(cb, cid)).totalMembers());
            call(cb -> service.removeMembers(cb, cid, text("bye"), 8L));
            signIn(7L);
            // The title changes on the server while 7 is signed in. The local copy learns of it
            // only when 5 syncs the properties.
            server.updateTitle(cid, "Renamed", null, new Answer<>());
            signIn(5L);
            call(cb -> service.syncConversationProperties(cb, cid));
            call(cb -> ((ConversationServiceImpl) service).removeConversations(cb, cid));
            // Creation is heard as added, though no member-count event is expected for it, and
            // each later change produces exactly one event, in order.
            assertEquals(Arrays.asList("added " + cid, "members 4", "members 3", "title Renamed", "removed " + cid), heard);
        } finally {
            service.removeConversationListener(listener);
            service.removeConversationChangeListener(changeListener);
        }
    }

    @Test
    public void groupAnnouncementIsFetchedPublishedAndRemoved() {
        GroupAnnounceManager announcements = IMInterface.getInstance().getGroupAnnounceManager();
        String cid = create(2, 7L).conversationId();
        // Got records the results, which are read right after each call, so these manager calls
        // answer before returning.
        Got<GroupAnnounceSendResult> sent = new Got<>();
        announcements.publishAnnounce(cid, "Meeting at 10", sent);
        assertEquals(cid, sent.data.cid);
        Got<GroupAnnounceModel> fetched = new Got<>();
        announcements.fetchAnnounce(cid, fetched);
        assertEquals("Meeting at 10", fetched.data.content.text);
        assertEquals(5L, fetched.data.senderId);
        Got<Void> removed = new Got<>();
        announcements.removeAnnounce(cid, removed);
        assertTrue(removed.done);
        Got<GroupAnnounceModel> gone = new Got<>();
        announcements.fetchAnnounce(cid, gone);
        // After removal, a fetch still answers but with no data.
        assertTrue(gone.done);
        assertNull(gone.data);

        Got<GroupAnnounceModel> empty = new Got<>();
        // An empty id gets no answer at all, and a null id on publish must not throw.
        announcements.fetchAnnounce("", empty);
        announcements.publishAnnounce(null, "x", new Got<>());
        assertFalse(empty.done);
        // User 9 is not in the group, so publishing fails with a "forbidden" code, which Got
        // formats as "code:reason".
        signIn(9L);
        Got<GroupAnnounceSendResult> stranger = new Got<>();
        announcements.publishAnnounce(cid, "spam", stranger);
        assertTrue(stranger.error.startsWith("forbidden:"));
    }

    @Test
    public void rejectsBadArgumentsAndASignedOutSingleChat() {
        assertEquals("101002", error(cb -> service.getConversation(cb, "")));
        // A null callback must not throw.
        service.getConversation(null, "g1");
        // With user 0 signed in, a single chat cannot be made. A group with no message is rejected
        // with the same code.
        signIn(0L);
        assertEquals("101002", error(cb -> service.createConversation(cb, null, null, text("x"), 1, 9L)));
        assertEquals("101002", error(cb -> service.createConversation(cb, null, null, null, 2, 9L)));
    }

    @Test
    public void loadingAConversationWithItsParentAnswersEveryTime() {
        ConversationImpl parent = (ConversationImpl) create(2, 7L);
        // The child exists only in the local cache and points to the parent by id.
        ConversationImpl child = new ConversationImpl();
        child.mCid = "child";
        child.mParentId = parent.mCid;
        IMModule.getInstance().getConversationCache().put(child);
        // The load runs twice to show that the second call still answers and links the same parent
        // instance.
        for (int i = 0; i < 2; i++) {
            ConversationImpl loaded = call(cb -> ((ConversationServiceImpl) service).loadConversationWithParent("child", cb));
            assertSame(parent, loaded.getParent());
        }
    }

    @Test
    public void aGroupMadeWithAMemberLimitTakesNoMoreMembers() {
        // The 3 among these arguments is the member limit. The group starts with 5 and 7.
        String cid = ImTestSupport.<Conversation>call(cb -> ((ConversationServiceImpl) service).createConversation(cb, "Team", null, text("made"), 2, 0L, null, 3, 0, 7L)).conversationId();
        // Adding 8 and 9 would make 4, which is over the limit, so the server refuses. Adding only
        // 8 brings it to exactly 3.
        assertEquals("im_server_refused", error(cb -> service.addMembers(cb, cid, text("added"), 8L, 9L)));
        assertEquals(Collections.singletonList(8L), call(cb -> service.addMembers(cb, cid, text("added"), 8L)));
    }

    @Test
    public void createsAGroupFromAParamsObject() {
        CreateConversationParams params = new CreateConversationParams();
        params.setOpenIds(Arrays.asList(7L, 8L));
        params.setTitle("Plan");
        params.setIcon("@pic");
        params.setTypeMask(2);
        params.setTag(4L);
        params.setMessage(text("made"));
        ConversationImpl group = call(cb -> service.createConversation(cb, params));
        assertEquals("Plan", group.title());
        // Creator 5 plus 7 and 8 gives 3. Title, tag and icon are all taken from the params
        // object.
        assertEquals(3, group.totalMembers());
        assertEquals(4L, group.tag());
        assertEquals("@pic", ImTestSupport.<Map<String, String>>call(cb -> service.listGroupIcons(Collections.singletonList(group.conversationId()), cb)).get(group.conversationId()));
        assertEquals("101002", error(cb -> service.createConversation(cb, (CreateConversationParams) null)));
    }

    @Test
    public void loadsConversationsWithTheParentsOfThoseItHas() {
        String parent = groupCreatedBy(7L, 5L);
        String child = groupCreatedBy(7L, 5L);
        String other = groupCreatedBy(8L, 5L);
        server.setParent(child, parent);
        // Fetching the child first puts it in the local cache, while "other" is still only on the
        // server.
        call(cb -> service.getConversation(cb, child));
        List<ConversationImpl> loaded = call(cb -> ((ConversationServiceImpl) service).loadConversationsWithParents(Arrays.asList(child, other), cb));
        // The results keep the order of the requested ids, and the child comes back with its
        // parent resolved.
        assertEquals(Arrays.asList(child, other), Arrays.asList(loaded.get(0).conversationId(), loaded.get(1).conversationId()));
        assertEquals(parent, loaded.get(0).getParent().conversationId());
        // An empty id list fails with 101002.
        assertEquals("101002", error(cb -> ((ConversationServiceImpl) service).loadConversationsWithParents(new ArrayList<>(), cb)));
    }

    // helpers

    /** A group made on another device by the given owner, with the given members. */
    private String groupCreatedBy(long owner, Long... members) {
        // Signing in as the owner makes the server record them as creator. The owner is not in the
        // member list but is added by the server, so groupCreatedBy(7L, 5L, 8L) yields members 7,
        // 5 and 8.
        signIn(owner);
        CreateConversationModel model = new CreateConversationModel();
        model.openIds = Arrays.asList(members);
        model.title = "Theirs";
        Answer<com.alibaba.wukong.idl.im.models.ConversationModel> created = new Answer<>();
        // created.value is read right after this call, so the test relies on create answering
        // before it returns.
        server.create(model, null, created);
        // Signing back in as 5 restores the user the tests act as.
        signIn(5L);
        return created.value.conversationId;
    }
}
