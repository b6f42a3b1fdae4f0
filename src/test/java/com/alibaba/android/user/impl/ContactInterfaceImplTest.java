/*
 * Robolectric tests for the ContactInterface implementation, run against the in-memory services
 * that ServerRegistry supplies. Navigation methods are checked by the data URI and extras of the
 * intent each one starts, using the helper `o`. The other tests cover profile fetches and the
 * cache, the merge of profiles with employee records, org conversations, space ids, account ids,
 * common-contact seeding, alias updates, the new-friend badge and clearing official contacts.
 * setUp resets the registry and grabs the contact and user servers plus a host activity. Tests
 * that need a signed-in employee call signInToAcme first. Many tests call Got.idle() before
 * asserting on callback fields.
 */
package com.alibaba.android.user.impl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.*;
import com.alibaba.android.rimet.biz.home.activity.HomeActivityTest;
import com.alibaba.android.user.idl.services.*;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.user.UserImpl;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

import standin.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class ContactInterfaceImplTest {
    /**
     * Most screen URIs are built on Q. PROFILE, PICK and ORG are shared by several navigation
     * calls.
     */
    static final String Q = "https://qr.app.example";
    static final String PROFILE = Q + "/user/profile.html";
    static final String PICK = Q + "/im/contact_select.html";
    static final String ORG = Q + "/contact/org_contact.html";
    /**
     * ci comes from the singleton accessor and is the same object in every test; setUp only resets
     * the server registry and the activity.
     */
    private final ContactInterface ci = ContactInterface.getInstance();
    private Activity act;
    private ContactServer contacts;
    private UserServer users;

    @Before
    public void setUp() {
        ServerRegistry.reset();
        contacts = (ContactServer) ServiceLocator.getService(ContactIService.class);
        users = (UserServer) ServiceLocator.getService(UserIService.class);
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Only uid, nick and mobile are set. The result is also passed where a UserProfileObject is
     * expected (see the navigation test).
     */
    static UserProfileExtensionObject profile(long uid, String nick, String mobile) {
        UserProfileExtensionObject p = new UserProfileExtensionObject();
        p.uid = uid;
        p.nick = nick;
        p.mobile = mobile;
        return p;
    }

    /** Signs in user 1, an employee of org 100 ("Acme") with colleagues 5 (Ann) and 6 (Bob). */
    private void signInToAcme() {
        contacts.addOrg(100L, "Acme");
        users.putProfile(profile(5L, "Ann", "13800000005"));
        users.putProfile(profile(6L, "Bob", "13800000006"));
        OrgNodeItemObject me = new OrgNodeItemObject();
        // The last argument becomes the employee's title: later tests read "Engineer" for Ann and
        // "Sales" for Bob. uid 1 is the signed-in user.
        me.employeeObject = contacts.addEmployee(100L, 0L, 1L, "Me", "Boss");
        contacts.addEmployee(100L, 0L, 5L, "Ann", "Engineer");
        contacts.addEmployee(100L, 0L, 6L, "Bob", "Sales");
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 100L;
        org.orgName = "Acme";
        // The saved user's org list holds one entry for org 100, containing only the user's own
        // node. Later lookups by org id 100 and uid 1 depend on this.
        org.nodeItemObjectList = new ArrayList<>(Collections.singletonList(me));
        user.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        AccountManager.getInstance().saveUser(user);
    }

    /** Runs the call; checks the screen opened (url) and the extras (key, value, ...). */
    private static Intent o(Runnable call, String url, Object... extras) {
        call.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(url, intent.getDataString());
        for (int i = 0; i < extras.length; i += 2) {
            // Bundle.get returns the boxed stored value, so the expected literal must have the
            // same boxed type. 7L matches a long extra, while 1 only matches an int extra, because
            // Long.valueOf(1) does not equal Integer.valueOf(1).
            Object actual = intent.getExtras().get((String) extras[i]);
            // Arrays are compared element by element because assertEquals on arrays compares
            // references. All other values use the key as the failure message.
            if (extras[i + 1] instanceof long[]) {
                assertArrayEquals((long[]) extras[i + 1], (long[]) actual);
            } else {
                assertEquals((String) extras[i], extras[i + 1], actual);
            }
        }
        return intent;
    }

    @Test
    public void navigationMethodsOpenTheirScreensWithTheirExtras() {
        Bundle b = new Bundle();
        b.putString("f", "x");
        UserProfileObject p = profile(8L, "Ann", null);
        OrgNodeItemObject dept = new OrgNodeItemObject();
        dept.deptObject = new OrgDeptObject();
        ConversationImpl chat = new ConversationImpl();
        chat.mCid = "c9";
        String c = Q + "/contact/";
        // The uid-only overload adds fr_source 1 by itself. The overload taking a profile object
        // is checked only for user_id, taken from the profile (8).
        o(() -> ci.showUserProfile(act, 7L), PROFILE, "user_id", 7L, "fr_source", 1);
        o(() -> ci.showUserProfile(act, p), PROFILE, "user_id", 8L);
        o(() -> ci.showUserProfile(act, p, "G"), PROFILE, "user_id", 8L, "fr_source", 1, "fr_source_title", "G");
        o(() -> ci.showEmployeeProfile(act, 100L, 8L, "s1", 2), PROFILE, "org_id", 100L, "user_id", 8L, "staff_id", "s1", "fr_source", 2);
        o(() -> ci.showNameCardProfile(act, 8L, "138", "Ann", true), PROFILE, "user_id", 8L, "user_mobile", "138", "user_name", "Ann", "from_name_card", true);
        o(() -> ci.showMobileProfile(act, "138", "Ann"), PROFILE, "user_mobile", "138", "user_name", "Ann");
        // openUserProfile and openRegionPicker expect a different base than Q, so their URIs are
        // written out in full. Both also copy the caller's bundle extras ("f").
        o(() -> ci.openUserProfile(act, 8L, b), "https://qr.dingtalk.com/user/profile.html", "user_id", 8L, "f", "x");
        o(() -> ci.openMyProfile(act, b), Q + "/user/my_profile.html");
        o(() -> ci.openProfileEditor(act, b), Q + "/user/edit_profile.html");
        o(() -> ci.openMyQrCode(act, b), Q + "/user/my_qrcode.html");
        o(() -> ci.showRobotProfile(act, 9L, b), Q + "/robot/profile.html", "robotprofile", "9", "f", "x");
        o(() -> ci.showRobotTemplate(act, 3L, null), Q + "/robot/template.html", "robot_template_id", 3L);
        // The arguments map in order: "c1" to conversation_id, 50 to count_limit, 7 to
        // count_limit_tips, true to filter_myself. The 0 is not checked.
        o(() -> ci.chooseContacts(act, "c1", 0, 50, 7, true, b), PICK, "conversation_id", "c1", "count_limit", 50, "count_limit_tips", 7, "filter_myself", true, "f", "x");
        o(() -> ci.chooseContacts(act, b), PICK, "f", "x");
        o(() -> ci.choosePeople(act, 1, 5, "T", "i", 2, new ArrayList<>(), true, false), PICK, "choose_mode", 1, "title", "T",
                "activity_identify", "i", "choose_people_action", 2, "can_choose_current_user", true, "hide_org_external", false);
        // Both uid arrays go through the long[] branch of `o`.
        o(() -> ci.chooseFromUids(act, 100L, "T", 0, 9, new long[]{1, 2}, new long[]{1}, null), PICK, "display_enterprise_oid", 100L, "uid_list", new long[]{1, 2}, "KEY_SELECTED_UIDS", new long[]{1});
        o(() -> ci.chooseDepartments(act, b), c + "choose_dept.html");
        o(() -> ci.chooseExternalContacts(act, b), c + "choose_external.html");
        o(() -> ci.openCategorySearch(act, true), c + "search.html", "should_show_category_search", true);
        o(() -> ci.chooseByCategorySearch(act, true, 1, 2, "i"), c + "search.html", "choose_mode", 1, "choose_people_action", 2, "activity_identify", "i");
        o(() -> ci.showConversationMembers(act, "c1"), c + "conversation_members.html", "conversation_id", "c1");
        o(() -> ci.openRegionPicker(act, b), "https://qr.dingtalk.com/user/region_picker.html", "f", "x");
        o(() -> ci.openLabelSelect(act, b), "https://qr.workapp.example/label_select.html");
        o(() -> ci.openOrgContacts(act, 100L), ORG, "display_enterprise_oid", 100L);
        o(() -> ci.openDeptContacts(act, "Sales", 100L), ORG, "bread_node_name", "Sales", "display_enterprise_oid", 100L);
        o(() -> ci.openExternalContacts(act, 100L), ORG, "fragment_key", "ExternalContactFragment", "title", "External contacts");
        o(() -> ci.openOrgContactEditor(act, b), ORG, "fragment_key", "OrgContactFragment", "org_contact_editor_model", true, "f", "x");
        o(() -> ci.chooseCrmFollower(act, b), ORG, "fragment_key", "CrmCustomerFollower", "intent_key_is_need_search", false);
        o(() -> ci.openOrgInvite(act, 100L), c + "org_invite.html", "display_enterprise_oid", 100L);
        o(() -> ci.openOrgManage(act, 100L, true), c + "manage_org.html", "org_id", 100L, "intent_key_can_manage", true);
        o(() -> ci.openOrgSettings(act, 100L), c + "org_settings.html", "org_id", 100L);
        o(() -> ci.openCorpPage(act, "corp1"), c + "corp.html", "corp_id", "corp1");
        // dept_object holds the node's deptObject, not the node itself, and the staff mode is 0.
        o(() -> ci.addStaff(act, 100L, dept, "i"), c + "manage_staff.html", "manage_staff_mode", 0, "org_id", 100L, "dept_object", dept.deptObject, "activity_identify", "i");
        o(() -> ci.createOrg(act, b), c + "create_org.html");
        o(() -> ci.openJoinOrg(act, b), c + "join_org.html");
        o(() -> ci.openOrgApplyList(act, b), Q + "/page/orgapplylist");
        o(() -> ci.openPhonebook(act, b), c + "phonebook.html");
        o(() -> ci.openContactSettings(act, b), c + "settings.html");
        o(() -> ci.startAddFriend(act), Q + "/page/add_friend", "intent_key_is_add_contact_mode", true);
        o(() -> ci.report(act, 2, "m1"), Q + "/user/report.html", "report_item_type", 2, "report_item_id", "m1");
        // The four-argument report adds report_item_owner_id on top of the item id.
        o(() -> ci.report(act, 2, "m1", "u9"), Q + "/user/report.html", "report_item_id", "m1", "report_item_owner_id", "u9");
        o(() -> ci.openWebPage(act, "https://x.example/a", "A"), Q + "/page/link", "url", "https://x.example/a", "title", "A");
        // Only the prefix of the feedback url is fixed, so just startsWith is checked.
        assertTrue(o(() -> ci.openFeedback(act), Q + "/page/link").getStringExtra("url").startsWith("https://h5.app.example/feedback/"));
        Intent restart = o(() -> ci.restart(act, b), Q + "/page/home", "f", "x");
        // The flags must equal exactly NEW_TASK | CLEAR_TASK, so any other flag set by restart
        // fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertNull(HomeActivityTest.openedByHome(restart));
        o(() -> ci.startChangeMobile(act, "pw"), Q + "/user/change_mobile.html", "validate_pwd", "pw");
        o(() -> ci.openBurnChatSettings(act), Q + "/im/burn_chat_settings.html");
        o(() -> ci.openFriendRequests(act), Q + "/page/friendrequest");
        o(() -> ci.openConversation(chat), Q + "/page/conversation", "conversation_id", "c9");
    }

    @Test
    public void profilesComeFromTheServerAndTheCache() {
        users.putProfile(profile(5L, "Ann", "138"));
        Got<UserProfileObject> one = new Got<>();
        // A successful fetch also fills the cache, so getCachedUserProfile returns Ann right away.
        ci.fetchUserProfile(5L, one);
        assertEquals("Ann", one.data.nick);
        assertEquals("Ann", ci.getCachedUserProfile(5L).nick);
        Got<UserProfileObject> unknown = new Got<>();
        ci.fetchUserProfile(404L, unknown);
        // Failures reach the callback's error as "code:message".
        assertEquals("user_not_found:No such user", unknown.error);

        // The server now says "Annie". fetchUserProfiles still returns the cached "Ann", while
        // getUserProfileList with true returns the server's "Annie".
        users.putProfile(profile(5L, "Annie", "138"));
        Got<List<UserProfileObject>> cached = new Got<>();
        ci.fetchUserProfiles(Arrays.asList(5L), cached);
        assertEquals("Ann", cached.data.get(0).nick);
        Got<List<UserProfileObject>> fresh = new Got<>();
        ci.getUserProfileList(Arrays.asList(5L), fresh, true);
        assertEquals("Annie", fresh.data.get(0).nick);
        // uid 6 was never fetched in this test, so the cache lookup misses and returns null.
        assertNull(ci.getCachedUserProfile(6L));

        ci.putString("my_user_model5", "{}");
        assertEquals("{}", ci.getString("my_user_model5"));
    }

    @Test
    public void profilesMergeWithTheEmployeeRecords() {
        signInToAcme();
        users.putProfile(profile(7L, "Zed", null));
        Got<List<ContactWrapper>> merged = new Got<>();
        // The wrappers come back in input order. Ann gets her org title from her employee record.
        // uid 7 has a profile but no employee record in org 100, so its contact is null.
        ci.fetchContactWrappers(Arrays.asList(5L, 7L), 100L, true, true, merged);
        assertEquals(2, merged.data.size());
        assertEquals("Engineer", merged.data.get(0).contact.orgTitle);
        assertEquals("Ann", merged.data.get(0).userProfile.nick);
        assertNull(merged.data.get(1).contact);
        Got<List<ContactWrapper>> failed = new Got<>();
        // The failure callback is built directly with its own Got and driven through onException,
        // so the code:message format can be checked without a failing server.
        new ContactInterfaceImpl$10$1(new ContactInterfaceImpl$10(null, null, 100L, true, true, failed), null).onException("500", "down");
        assertEquals("500:down", failed.error);

        Got<UserProfileExtensionObject> extension = new Got<>();
        // The extension for uid 5 lists org 100. getOrgEmployeeExtension and getContactUser then
        // read the org name and Bob's title from the data seeded by signInToAcme.
        ci.getUserProfileExtension(5L, 0L, extension);
        assertEquals(100L, extension.data.orgEmployees.get(0).orgId);
        assertEquals("Acme", ci.getOrgEmployeeExtension(100L).orgName);
        assertEquals("Sales", ci.getContactUser(6L).title);

        UserIdentityObject byMobile = new UserIdentityObject();
        byMobile.mobile = "13800000006";
        Got<List<UserIdentityObject>> identities = new Got<>();
        // The identity carries only a mobile. It resolves to uid 6 because that is the mobile
        // stored with Bob's profile.
        ci.fetchUserIdentities(Collections.singletonList(byMobile), identities);
        assertEquals(6L, identities.data.get(0).uid);
    }

    @Test
    public void orgConversationsSpaceIdsAndAccountIds() {
        contacts.addOrgConversation(100L, "g1", "All hands");
        contacts.addOrgConversation(100L, "g2", "Lunch");
        Got<List<OrgConversation>> page = new Got<>(), noOrg = new Got<>();
        // The first result is g2, so with two conversations the 1 acts as a start offset that
        // skips g1. Org 0 is reported through the error path, not through data.
        ci.getOrgConversations(100L, 1, 10, page);
        ci.getOrgConversations(0L, 0, 10, noOrg);
        Got<Long> a = new Got<>(), again = new Got<>(), other = new Got<>();
        // The same user, type and id must give the same space id, and a different id must give a
        // different one.
        ci.generateSpaceId(1L, "chat", "c1", a);
        ci.generateSpaceId(1L, "chat", "c1", again);
        ci.generateSpaceId(1L, "chat", "c2", other);
        Got.idle();
        assertEquals("g2", page.data.get(0).conversationId);
        assertEquals(":", noOrg.error);
        assertEquals(a.data, again.data);
        assertNotEquals(a.data, other.data);

        signInToAcme();
        Got<Void> applied = new Got<>();
        // With uid 1 signed in, a free id is stored under uid 1 with no error.
        ci.applyNewDingtalkId("ann", applied);
        Got.idle();
        assertNull(applied.error);
        assertEquals("ann", users.accountIds.get(1L));
        // "bob" is marked as owned by uid 9, so applying for it afterwards fails with the id_taken
        // error.
        users.accountIds.put(9L, "bob");
        Got<Void> taken = new Got<>();
        ci.applyNewDingtalkId("bob", taken);
        Got.idle();
        assertEquals("id_taken:This id is taken", taken.error);
    }

    @Test
    public void commonContactsAreSeededOncePerUser() {
        signInToAcme();
        // Seeding puts three common contacts from org 100 into the cache, with Ann at index 1
        // carrying her org title. It also caches Bob's profile and sets a flag whose key starts
        // with the signed-in uid (1).
        ci.prepareUserData();
        Got.idle();
        List<CommonContact> seeded = ContactCacheManager.getInstance().getCommonContactCache().queryCommonContacts(30);
        assertEquals(3, seeded.size());
        assertEquals(5L, seeded.get(1).uid);
        assertEquals("Engineer", seeded.get(1).orgTitle);
        assertEquals("Bob", ci.getCachedUserProfile(6L).nick);
        assertTrue(PreferenceUtils.getBoolean("1hasInitCommonContact"));

        // After Ann is removed, initCommonContacts does not seed again because the per-user flag
        // is set, so only two contacts remain.
        ContactCacheManager.getInstance().getCommonContactCache().remove(5L);
        ci.initCommonContacts();
        Got.idle();
        assertEquals(2, ContactCacheManager.getInstance().getCommonContactCache().queryCommonContacts(30).size());
    }

    @Test
    public void imAliasesGoIntoStoredProfiles() {
        // Only uid 5 is in the profile cache. The alias list also holds an unknown uid and a null
        // entry. The alias reaches uid 5, uid 404 stays absent, and the null entry causes no
        // failure.
        ContactCacheManager.getInstance().getUserProfileCache().updateUserProfile(profile(5L, "Ann", null));
        UserImpl user = new UserImpl(5L);
        user.mAlias = "Annie";
        ci.updateUserAliases(Arrays.asList(user, new UserImpl(404L), null));
        Got.idle();
        assertEquals("Annie", ci.getCachedUserProfile(5L).alias);
        assertNull(ci.getCachedUserProfile(404L));
    }

    @Test
    public void newFriendBadgeFollowsTheUnreadCount() {
        ConversationImpl requests = new ConversationImpl();
        // The badge reads the unread count of the conversation with this cid.
        requests.mCid = "new_friend_notice";
        requests.mUnreadCount = 3;
        IMModule.getInstance().getConversationCache().put(requests);
        ci.refreshNewFriendBadge();
        Got.idle();
        // The count is written to the "rimet" preferences. A count of 3 leaves the new_friend
        // widget shown (hidden false), and dropping it to 0 hides it.
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("rimet", Context.MODE_PRIVATE).getInt("pref_key_new_friend_message_unread_count", -1));
        assertEquals(Boolean.FALSE, AdsInterface.getInterfaceImpl().hiddenWidgets.get("new_friend"));
        requests.mUnreadCount = 0;
        ci.refreshNewFriendBadge();
        Got.idle();
        assertEquals(Boolean.TRUE, AdsInterface.getInterfaceImpl().hiddenWidgets.get("new_friend"));
    }

    @Test
    public void officialContactsAreClearedOnce() {
        OfficialContactCache official = ContactCacheManager.getInstance().getOfficialContactCache();
        // The first call empties the official cache. A contact saved after that survives the
        // second call, so clearing happens only once.
        official.save(new UserContact(50L, "News", null));
        ci.clearOfficialContactsOnce();
        Got.idle();
        assertEquals(0, official.size());
        official.save(new UserContact(51L, "Weather", null));
        ci.clearOfficialContactsOnce();
        Got.idle();
        assertEquals(1, official.size());
    }
}
