package com.alibaba.android.user.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.user.UserImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.ContactServer;
import standin.ServerRegistry;
import standin.UserServer;
import unnamed.AccountManager;
import unnamed.CommonContact;
import unnamed.ContactCacheManager;
import unnamed.ContactWrapper;
import unnamed.DataCallback;
import unnamed.OrgConversation;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class ContactInterfaceImplTest {
    static final String Q = "https://qr.app.example";
    static final String PROFILE = Q + "/user/profile.html";
    static final String PICK = Q + "/im/contact_select.html";
    static final String ORG = Q + "/contact/org_contact.html";
    private final ContactInterface ci = ContactInterface.getInstance();
    private Activity act;
    private ContactServer contacts;
    private UserServer users;

    /** What a callback got: the data, or "code:reason". */
    static final class Result<T> implements DataCallback<T> {
        T data;
        String error;

        public void onDataReceived(T d) {
            data = d;
        }

        public void onException(String code, String reason) {
            error = code + ":" + reason;
        }

        public void onProgress(Object d, int p) {
        }
    }

    @Before
    public void setUp() {
        ServerRegistry.reset();
        contacts = (ContactServer) ServiceLocator.getService(ContactIService.class);
        users = (UserServer) ServiceLocator.getService(UserIService.class);
        act = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static UserProfileObject profile(long uid, String nick, String mobile) {
        UserProfileObject p = new UserProfileObject();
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
        me.employeeObject = contacts.addEmployee(100L, 0L, 1L, "Me", "Boss");
        contacts.addEmployee(100L, 0L, 5L, "Ann", "Engineer");
        contacts.addEmployee(100L, 0L, 6L, "Bob", "Sales");
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 100L;
        org.orgName = "Acme";
        org.nodeItemObjectList = new ArrayList<>(Collections.singletonList(me));
        user.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        AccountManager.getInstance().saveUser(user);
    }

    private static void idle() {
        for (int i = 0; i < 3; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }

    private void opens(Runnable call, String url, Object... extras) {
        call.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(url, intent.getDataString());
        for (int i = 0; i < extras.length; i += 2) {
            Object actual = intent.getExtras().get((String) extras[i]);
            if (extras[i + 1] instanceof long[]) {
                assertArrayEquals((long[]) extras[i + 1], (long[]) actual);
            } else {
                assertEquals((String) extras[i], extras[i + 1], actual);
            }
        }
    }

    @Test
    public void navigationMethodsOpenTheirScreensWithTheirExtras() {
        Bundle b = new Bundle();
        b.putString("from", "x");
        UserProfileObject p = profile(8L, "Ann", null);
        OrgNodeItemObject dept = new OrgNodeItemObject();
        dept.deptObject = new OrgDeptObject();
        ConversationImpl conversation = new ConversationImpl();
        conversation.mCid = "c9";
        opens(() -> ci.showUserProfile(act, 7L), PROFILE, "user_id", 7L, "fr_source", 1);
        opens(() -> ci.showUserProfile(act, p), PROFILE, "user_id", 8L);
        opens(() -> ci.showUserProfile(act, p, "Group"), PROFILE, "user_id", 8L, "fr_source", 1, "fr_source_title", "Group");
        opens(() -> ci.showEmployeeProfile(act, 100L, 8L, "s1", 2), PROFILE, "org_id", 100L, "user_id", 8L, "staff_id", "s1", "fr_source", 2);
        opens(() -> ci.showNameCardProfile(act, 8L, "138", "Ann", true), PROFILE, "user_id", 8L, "user_mobile", "138", "user_name", "Ann", "from_name_card", true);
        opens(() -> ci.showMobileProfile(act, "138", "Ann"), PROFILE, "user_mobile", "138", "user_name", "Ann");
        opens(() -> ci.openUserProfile(act, 8L, b), PROFILE, "user_id", 8L, "from", "x");
        opens(() -> ci.openUserProfile(act, 8L, null), PROFILE, "user_id", 8L);
        opens(() -> ci.openMyProfile(act, b), Q + "/user/my_profile.html", "from", "x");
        opens(() -> ci.openProfileEditor(act, b), Q + "/user/edit_profile.html", "from", "x");
        opens(() -> ci.openMyQrCode(act, b), Q + "/user/my_qrcode.html", "from", "x");
        opens(() -> ci.showRobotProfile(act, 9L, b), Q + "/robot/profile.html", "robotprofile", "9", "from", "x");
        opens(() -> ci.showRobotTemplate(act, 3L, null), Q + "/robot/template.html", "robot_template_id", 3L);
        opens(() -> ci.chooseContacts(act, "c1", 0, 50, 0, true, b), PICK, "conversation_id", "c1", "choose_mode", 0, "count_limit", 50, "filter_myself", true, "from", "x");
        opens(() -> ci.chooseContacts(act, b), PICK, "from", "x");
        opens(() -> ci.choosePeople(act, 1, 5, "T", "id1", 2, new ArrayList<>(), true, false), PICK, "choose_mode", 1, "count_limit", 5, "title", "T",
                "activity_identify", "id1", "choose_people_action", 2, "can_choose_current_user", true, "filter_myself", false, "hide_org_external", false);
        opens(() -> ci.chooseFromUids(act, 100L, "T", 0, 9, new long[]{1, 2}, new long[]{1}, null), PICK, "display_enterprise_oid", 100L, "uid_list", new long[]{1, 2}, "KEY_SELECTED_UIDS", new long[]{1});
        opens(() -> ci.chooseDepartments(act, b), Q + "/contact/choose_dept.html", "from", "x");
        opens(() -> ci.chooseExternalContacts(act, b), Q + "/contact/choose_external.html", "from", "x");
        opens(() -> ci.openCategorySearch(act, true), Q + "/contact/search.html", "should_show_category_search", true);
        opens(() -> ci.chooseByCategorySearch(act, true, 1, 2, "id"), Q + "/contact/search.html", "choose_mode", 1, "choose_people_action", 2, "activity_identify", "id");
        opens(() -> ci.showConversationMembers(act, "c1"), Q + "/contact/conversation_members.html", "conversation_id", "c1");
        opens(() -> ci.openRegionPicker(act, b), Q + "/contact/region_select.html", "from", "x");
        opens(() -> ci.openLabelSelect(act, b), "https://qr.workapp.example/label_select.html", "from", "x");
        opens(() -> ci.openOrgContacts(act, 100L), ORG, "display_enterprise_oid", 100L);
        opens(() -> ci.openDeptContacts(act, "Sales", 100L), ORG, "bread_node_name", "Sales", "display_enterprise_oid", 100L);
        opens(() -> ci.openExternalContacts(act, 100L), ORG, "fragment_key", "ExternalContactFragmentser", "title", "External contacts", "bread_node_name", "External contacts");
        opens(() -> ci.openOrgContactEditor(act, b), ORG, "fragment_key", "OrgContactFragment", "org_contact_editor_model", true, "show_crm_customer", false, "from", "x");
        opens(() -> ci.chooseCrmFollower(act, b), ORG, "fragment_key", "CrmCustomerFollower", "intent_key_is_need_search", false);
        opens(() -> ci.openOrgInvite(act, 100L), Q + "/contact/org_invite.html", "display_enterprise_oid", 100L);
        opens(() -> ci.openOrgManage(act, 100L, true), Q + "/contact/manage_org.html", "org_id", 100L, "intent_key_can_manage", true);
        opens(() -> ci.openOrgSettings(act, 100L), Q + "/contact/org_settings.html", "org_id", 100L);
        opens(() -> ci.openCorpPage(act, "corp1"), Q + "/contact/corp.html", "corp_id", "corp1");
        opens(() -> ci.addStaff(act, 100L, dept, "id"), Q + "/contact/manage_staff.html", "manage_staff_mode", 0, "org_id", 100L, "dept_object", dept.deptObject, "activity_identify", "id");
        opens(() -> ci.createOrg(act, b), Q + "/contact/create_org.html", "from", "x");
        opens(() -> ci.openJoinOrg(act, b), Q + "/contact/join_org.html", "from", "x");
        opens(() -> ci.openOrgApplyList(act, b), Q + "/page/orgapplylist", "from", "x");
        opens(() -> ci.openPhonebook(act, b), Q + "/contact/phonebook.html", "from", "x");
        opens(() -> ci.openContactSettings(act, b), Q + "/contact/settings.html", "from", "x");
        opens(() -> ci.startAddFriend(act), Q + "/page/add_friend", "intent_key_is_add_contact_mode", true);
        opens(() -> ci.report(act, 2, "m1"), Q + "/user/report.html", "report_item_type", 2, "report_item_id", "m1");
        opens(() -> ci.report(act, 2, "m1", "u9"), Q + "/user/report.html", "report_item_id", "m1", "report_item_owner_id", "u9");
        opens(() -> ci.openWebPage(act, "https://x.example/a", "A"), Q + "/page/webview", "url", "https://x.example/a", "title", "A");
        opens(() -> ci.openFeedback(act), Q + "/page/webview");
        opens(() -> ci.restart(act, b), Q + "/page/home", "from", "x");
        opens(() -> ci.startChangeMobile(act, "pw"), Q + "/user/change_mobile.html", "validate_pwd", "pw");
        opens(() -> ci.openBurnChatSettings(act), Q + "/im/burn_chat_settings.html");
        opens(() -> ci.openFriendRequests(act), Q + "/page/friendrequest");
        opens(() -> ci.openConversation(conversation), Q + "/page/conversation", "conversation_id", "c9");
    }

    @Test
    public void restartClearsTheTaskAndFeedbackStartsANewOne() {
        ci.restart(act, new Bundle());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        ci.openFeedback(act);
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((feedback.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(feedback.getStringExtra("url").startsWith("https://h5.app.example/feedback/"));
    }

    @Test
    public void profilesComeFromTheServerAndTheCache() {
        users.putProfile(profile(5L, "Ann", "138"));
        Result<UserProfileObject> one = new Result<>();
        ci.fetchUserProfile(5L, one);
        assertEquals("Ann", one.data.nick);
        assertEquals("Ann", ci.getCachedUserProfile(5L).nick);
        Result<UserProfileObject> unknown = new Result<>();
        ci.fetchUserProfile(404L, unknown);
        assertEquals("user_not_found:No such user", unknown.error);

        users.putProfile(profile(5L, "Annie", "138"));
        Result<List<UserProfileObject>> cached = new Result<>();
        ci.fetchUserProfiles(Arrays.asList(5L), cached);
        assertEquals("Ann", cached.data.get(0).nick);
        Result<List<UserProfileObject>> fresh = new Result<>();
        ci.getUserProfileList(Arrays.asList(5L), fresh, true);
        assertEquals("Annie", fresh.data.get(0).nick);
        assertNull(ci.getCachedUserProfile(6L));
    }

    @Test
    public void profilesMergeWithTheEmployeeRecords() {
        signInToAcme();
        users.putProfile(profile(7L, "Zed", null));
        Result<List<ContactWrapper>> merged = new Result<>();
        ci.fetchContactWrappers(Arrays.asList(5L, 7L), 100L, true, true, merged);
        assertEquals(2, merged.data.size());
        assertEquals("Engineer", merged.data.get(0).contact.orgTitle);
        assertEquals("Ann", merged.data.get(0).userProfile.nick);
        assertNull(merged.data.get(1).contact);
        assertEquals("Zed", merged.data.get(1).userProfile.nick);

        Result<UserProfileExtensionObject> extension = new Result<>();
        ci.getUserProfileExtension(5L, 0L, extension);
        assertEquals(100L, extension.data.orgEmployees.get(0).orgId);
        assertEquals("Acme", ci.getOrgEmployeeExtension(100L).orgName);
        assertNull(ci.getOrgEmployeeExtension(200L));
        assertEquals("Sales", ci.getContactUser(6L).title);

        UserIdentityObject byMobile = new UserIdentityObject();
        byMobile.mobile = "13800000006";
        Result<List<UserIdentityObject>> identities = new Result<>();
        ci.fetchUserIdentities(Collections.singletonList(byMobile), identities);
        assertEquals(6L, identities.data.get(0).uid);
        assertEquals("Bob", identities.data.get(0).nick);
    }

    @Test
    public void orgConversationsSpaceIdsAndAccountIds() {
        contacts.addOrgConversation(100L, "g1", "All hands");
        contacts.addOrgConversation(100L, "g2", "Lunch");
        Result<List<OrgConversation>> page = new Result<>();
        ci.getOrgConversations(100L, 1, 10, page);
        Result<List<OrgConversation>> noOrg = new Result<>();
        ci.getOrgConversations(0L, 0, 10, noOrg);
        Result<Long> a = new Result<>();
        Result<Long> again = new Result<>();
        Result<Long> other = new Result<>();
        ci.generateSpaceId(1L, "chat", "c1", a);
        ci.generateSpaceId(1L, "chat", "c1", again);
        ci.generateSpaceId(1L, "chat", "c2", other);
        idle();
        assertEquals("g2", page.data.get(0).conversationId);
        assertEquals(":", noOrg.error);
        assertEquals(a.data, again.data);
        assertFalse(a.data.equals(other.data));

        signInToAcme();
        Result<Void> applied = new Result<>();
        ci.applyNewDingtalkId("ann", applied);
        Result<Void> empty = new Result<>();
        ci.applyNewDingtalkId("", empty);
        idle();
        assertNull(applied.error);
        assertEquals("ann", users.accountIds.get(1L));
        assertEquals(":", empty.error);
        users.accountIds.put(9L, "bob");
        Result<Void> taken = new Result<>();
        ci.applyNewDingtalkId("bob", taken);
        idle();
        assertEquals("id_taken:This id is taken", taken.error);
    }

    @Test
    public void storageKeepsValues() {
        ci.putString("my_user_model5", "{\"uid\":5}");
        assertEquals("{\"uid\":5}", ci.getString("my_user_model5"));
        assertEquals("{\"uid\":5}", RuntimeEnvironment.getApplication().getSharedPreferences("contact_storage", Context.MODE_PRIVATE).getString("my_user_model5", null));
    }

    @Test
    public void commonContactsAreSeededOncePerUser() {
        signInToAcme();
        ci.prepareUserData();
        idle();
        List<CommonContact> seeded = ContactCacheManager.getInstance().getCommonContactCache().queryCommonContacts(30);
        assertEquals(3, seeded.size());
        assertEquals(5L, seeded.get(1).uid);
        assertEquals("Engineer", seeded.get(1).orgTitle);
        assertEquals("Bob", ci.getCachedUserProfile(6L).nick);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("rimet", Context.MODE_PRIVATE).getBoolean("1hasInitCommonContact", false));

        ContactCacheManager.getInstance().getCommonContactCache().remove(5L);
        ci.initCommonContacts();
        idle();
        assertEquals(2, ContactCacheManager.getInstance().getCommonContactCache().queryCommonContacts(30).size());
    }

    @Test
    public void imAliasesGoIntoStoredProfiles() {
        ContactCacheManager.getInstance().getUserProfileCache().updateUserProfile(profile(5L, "Ann", null));
        UserImpl user = new UserImpl(5L);
        user.mAlias = "Annie";
        user.mAliasPinyin = "annie";
        ci.updateUserAliases(Arrays.asList(user, new UserImpl(404L), null));
        idle();
        assertEquals("Annie", ci.getCachedUserProfile(5L).alias);
        assertNull(ci.getCachedUserProfile(404L));
    }

    @Test
    public void newFriendBadgeFollowsTheUnreadCount() {
        IMEngine.registerService(ConversationService.class, (ConversationService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConversationService.class}, (proxy, method, args) -> {
                    ((Callback) args[0]).onSuccess(IMModule.getInstance().getConversationCache().get((String) args[1]));
                    return null;
                }));
        ConversationImpl requests = new ConversationImpl();
        requests.mCid = "new_friend_notice";
        requests.mUnreadCount = 3;
        IMModule.getInstance().getConversationCache().put(requests);
        ci.refreshNewFriendBadge();
        assertEquals(3, RuntimeEnvironment.getApplication().getSharedPreferences("rimet", Context.MODE_PRIVATE).getInt("pref_key_new_friend_message_unread_count", -1));
        assertEquals(Boolean.FALSE, AdsInterface.getInterfaceImpl().hiddenWidgets.get("new_friend"));
        requests.mUnreadCount = 0;
        ci.refreshNewFriendBadge();
        assertEquals(Boolean.TRUE, AdsInterface.getInterfaceImpl().hiddenWidgets.get("new_friend"));
    }

    @Test
    public void officialContactsAreClearedOnce() {
        ContactCacheManager.getInstance().getOfficialContactCache().save(new unnamed.UserContact(50L, "News", null));
        ci.clearOfficialContactsOnce();
        idle();
        assertEquals(0, ContactCacheManager.getInstance().getOfficialContactCache().size());
        ContactCacheManager.getInstance().getOfficialContactCache().save(new unnamed.UserContact(51L, "Weather", null));
        ci.clearOfficialContactsOnce();
        idle();
        assertEquals(1, ContactCacheManager.getInstance().getOfficialContactCache().size());
    }
}
