/*
 * Robolectric tests that drive UserProfileActivity from launch to user action. Each test seeds the
 * registry servers with a profile, friendships, org data or external contacts, launches the
 * activity through start, then taps views found by id or tag. It then checks the intents started,
 * the view texts, toasts, local broadcasts and what the servers recorded. setUp resets the
 * registry and saves the signed-in user (uid 1, in org 100) before fetching any server, so every
 * test begins from empty server state. Every interaction is followed by settle, because the
 * activity's work runs on a thread pool and posts its results back to the main looper.
 */
package com.alibaba.android.user.profile.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.CrmContactObject;
import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserRelationObject;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.rimet.biz.home.activity.HomeActivityTest;
import com.alibaba.android.user.idl.services.ContactIService;
import com.alibaba.android.user.idl.services.FriendIService;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.im.Conversation;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ContactServer;
import standin.FriendServer;
import standin.HomeServer;
import standin.ImServer;
import standin.ServerRegistry;
import standin.UserServer;
import unnamed.AccountManager;
import unnamed.HomeIService;
import unnamed.OrgContactActivity;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
    /**
     * ME is the signed-in uid, UID the profile being viewed and ORG the organisation both belong
     * to; most expected texts and ids below come from these three values.
     */
    private static final long ME = 1L;
    private static final long UID = 42L;
    private static final long ORG = 100L;
    /**
     * These server handles belong to the current registry; after ServerRegistry.reset they point
     * at discarded objects and must be fetched again, as friendRequestSendAndAccept does.
     */
    private UserServer users;
    private FriendServer friends;
    private HomeServer home;
    /**
     * Holds the activity from the most recent start; a test that calls start again replaces it,
     * and later helpers act only on the new one.
     */
    private UserProfileActivity activity;

    @Before
    public void setUp() {
        // Reset comes first so the saved user and every server fetched below belong to one fresh
        // registry.
        ServerRegistry.reset();
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = ME;
        me.orgEmployees = Arrays.asList(org(ORG, "Acme"));
        AccountManager.getInstance().saveUser(me);
        users = (UserServer) ServerRegistry.get(UserIService.class);
        friends = (FriendServer) ServerRegistry.get(FriendIService.class);
        home = (HomeServer) ServerRegistry.get(HomeIService.class);
    }

    /**
     * Builds an employee record holding only an org id and name; it serves as a user's org entry,
     * an external contact record and a broadcast extra.
     */
    static OrgEmployeeExtensionObject org(long orgId, String name) {
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = orgId;
        org.orgName = name;
        return org;
    }

    /**
     * Returns new objects on every call, with orgEmployees copied into an ArrayList, so a test can
     * edit fields such as orgEmployees.get(0) without affecting other profiles.
     */
    private UserProfileExtensionObject lee() {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = UID;
        user.nick = "Lee";
        user.mobile = "+86-13800000042";
        user.orgEmployees = new ArrayList<>(Arrays.asList(org(ORG, "Acme")));
        return user;
    }

    /**
     * A null user skips putProfile, so the activity can only show what is cached. An intent that
     * already carries user_mobile is passed on unchanged so the activity must find the uid itself;
     * any other intent gets user_id 42 added. setup() takes the activity through create, start and
     * resume before settle runs.
     */
    private void start(UserProfileExtensionObject user, Intent intent) {
        if (user != null) {
            users.putProfile(user);
        }
        activity = Robolectric.buildActivity(UserProfileActivity.class, intent.hasExtra("user_mobile") ? intent : intent.putExtra("user_id", UID)).setup().get();
        settle();
    }

    private void start(UserProfileExtensionObject user) {
        start(user, new Intent());
    }

    /**
     * Alternates draining the thread pool with running queued main-looper tasks, four rounds in
     * all, so that a result posted back to the main thread which starts more background work is
     * also finished; longer chains would be left pending.
     */
    static void settle() {
        for (int i = 0; i < 4; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * An Integer argument is treated as a view id and anything else as a tag, e.g.
     * R.id.tv_profile_name versus "mobile". Only the activity's own window is searched, so views
     * inside dialogs are not found here.
     */
    private View view(Object tagOrId) {
        View root = activity.getWindow().getDecorView();
        return tagOrId instanceof Integer ? root.findViewById((Integer) tagOrId) : root.findViewWithTag(tagOrId);
    }

    private String text(Object tagOrId) {
        return ((TextView) view(tagOrId)).getText().toString();
    }

    /**
     * Returns the next started intent, or null when the tap started nothing. Reading it removes it
     * from the shadow's queue, so the next call sees only activities started later.
     */
    private Intent click(Object tagOrId) {
        view(tagOrId).performClick();
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens the menu behind the tagged view, then taps the item at index in the latest alert
     * dialog; the intent returned is the one that item started.
     */
    private Intent pick(String tag, int index) {
        click(tag);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        settle();
    }

    /**
     * Compares the resolved activity class by name suffix, so an explicit intent and one carrying
     * a page URI can be checked the same way.
     */
    private static boolean resolvesToProfile(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name.endsWith(".UserProfileActivity");
    }

    /**
     * The cached JSON is shown first with no toast; the profile-change broadcast then makes the
     * activity fetch again, show the alias as the name and the nick on the nickname line, and
     * rewrite the cache with the alias.
     */
    @Test
    public void viewProfile_cachedThenFetchedWithAlias() {
        UserProfileExtensionObject cached = lee();
        cached.nick = "Old Lee";
        // The cache key is the prefix followed by the uid, here "my_user_model42".
        ContactInterface.getInstance().putString("my_user_model" + UID, new Gson().toJson(cached));
        // A null user leaves the server without a profile, so "Old Lee" can only come from the
        // cache.
        start(null);
        assertEquals("Old Lee", text(R.id.tv_profile_name));
        assertNull(ShadowToast.getTextOfLatestToast());

        users.putProfile(lee());
        ((ImServer) ServerRegistry.get(ImServer.class)).saveUser(UID, "Boss", "boss");
        broadcast(new Intent("com.workapp.user_profile_change"));
        assertEquals("Boss", text(R.id.tv_profile_name));
        assertEquals("Nickname: Lee", text(R.id.tv_profile_nick));
        assertTrue(ContactInterface.getInstance().getString("my_user_model" + UID).contains("\"alias\":\"Boss\""));
    }

    @Test
    public void sendMessageAndSafeChat() {
        friends.addFriends(ME, UID);
        start(lee());
        assertEquals("Message", text(R.id.tv_profile_action));
        Intent chat = click(R.id.profile_action);
        assertEquals("https://qr.dingtalk.com/ding/home.html", chat.getDataString());
        assertEquals("to_chat", chat.getStringExtra("to_page"));
        // The id "1:42" joins ME (1) and UID (42); the same id must reach the chat through the
        // home page, in the conversation extra and in conversation_id.
        assertEquals("1:42", ((Conversation) chat.getSerializableExtra("conversation")).conversationId());
        assertEquals("1:42", chat.getStringExtra("conversation_id"));
        assertEquals("1:42", HomeActivityTest.chatOpenedByHome(chat));
        // Building ChatMsgActivity from the intent that home would forward shows that the
        // conversation opens with the friend's nick as its title.
        ChatMsgActivity opened = Robolectric.buildActivity(ChatMsgActivity.class, HomeActivityTest.openedByHome(chat)).setup().get();
        settle();
        assertEquals("Lee", ((TextView) opened.findViewById(R.id.chat_title)).getText().toString());
        // A second tap on the action button opens the same conversation again.
        assertEquals("1:42", HomeActivityTest.chatOpenedByHome(click(R.id.profile_action)));
        // The safe-chat button opens the conversation directly and marks the profile as its
        // source.
        Intent safe = click(R.id.btn_profile_chat);
        assertEquals("1:42", safe.getStringExtra("conversation_id"));
        assertEquals("profile", safe.getStringExtra("im_navigator_from"));
    }

    @Test
    public void sendDing() {
        start(lee());
        Intent ding = click(R.id.btn_profile_ding);
        assertEquals("https://qr.app.example/ding/create.html", ding.getDataString());
        // Source 3 and the member list under "seleced_members" are what the receiving page reads,
        // so both must keep exactly these values and key.
        assertEquals(3, ding.getIntExtra("ding_source", 0));
        assertEquals(UID, ((UserIdentityObject) ding.getParcelableArrayListExtra("seleced_members").get(0)).uid);
    }

    @Test
    public void phoneMenu_andRegion() {
        // A valid business number adds the business-call entry at index 0. That gives the menu
        // order business call, dial, copy and save to contacts, which the picks below depend on.
        home.info.bizNumInfo = new TelBizNumInfo();
        home.info.bizNumInfo.mBeValid = true;
        start(lee());
        // The displayed number has a region name appended in parentheses.
        assertEquals("+86-13800000042 (China)", text("mobile"));
        assertEquals("https://qr.app.example/conference/bizcall.html", pick("mobile", 0).getDataString());
        assertEquals("tel:+86-13800000042", pick("mobile", 1).getDataString());
        // Copy starts no activity, so its effect is checked on the clipboard.
        pick("mobile", 2);
        assertEquals("+86-13800000042", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        Intent save = pick("mobile", 3);
        assertEquals("Lee", save.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("Acme", save.getStringExtra(ContactsContract.Intents.Insert.COMPANY));
    }

    @Test
    public void crmMobileMenu() {
        UserProfileExtensionObject lee = lee();
        CrmContactObject ann = new CrmContactObject();
        ann.name = "Ann";
        ann.mobile = "139";
        lee.crmContacts = Arrays.asList(ann);
        // With telephony switched off, index 1 of the CRM contact menu is the save-to-contacts
        // entry; with it switched on, index 0 dials the contact's number.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        start(lee);
        assertEquals("Ann", pick("crm_0", 1).getStringExtra(ContactsContract.Intents.Insert.NAME));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        start(lee);
        assertEquals("tel:139", pick("crm_0", 0).getDataString());
    }

    @Test
    public void friendRequestSendAndAccept() {
        // A user who is not a friend yet gets "Add friend"; tapping it leaves a pending request
        // and relabels the button.
        start(lee());
        assertEquals("Add friend", text(R.id.tv_profile_action));
        click(R.id.profile_action);
        assertTrue(friends.isPending(ME, UID));
        assertEquals("Request sent", text(R.id.tv_profile_action));

        // The registry is reset so the second scenario starts without the first request; the
        // server handles are fetched again because the old ones belong to the discarded registry.
        ServerRegistry.reset();
        users = (UserServer) ServerRegistry.get(UserIService.class);
        friends = (FriendServer) ServerRegistry.get(FriendIService.class);
        friends.addRequest(UID, ME, "hi");
        // A request from UID to ME, opened from list position 5, turns the action into Accept.
        start(lee(), new Intent().putExtra("friend_request_position", 5));
        assertEquals("Accept", text(R.id.tv_profile_action));
        List<String> received = new ArrayList<>();
        IntentFilter filter = new IntentFilter("com.workapp.friend_request_change");
        filter.addAction("com.workapp.friend_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each entry is the action followed by position and status, with 0 when an extra
                // is absent; position 5 and status 3 give "com.workapp.friend_request_change53".
                received.add(intent.getAction() + intent.getIntExtra("friend_request_position", 0) + intent.getIntExtra("friend_request_status", 0));
            }
        }, filter);
        click(R.id.profile_action);
        assertTrue(friends.areFriends(ME, UID));
        assertEquals("Message", text(R.id.tv_profile_action));
        // The order is fixed: the friend-list change is sent with no extras before the request
        // change, which carries the list position and the new status.
        assertEquals(Arrays.asList("com.workapp.friend_change00", "com.workapp.friend_request_change53"), received);
    }

    @Test
    public void emailAndAvatar() {
        UserProfileExtensionObject lee = lee();
        lee.orgEmployees.get(0).orgEmail = "lee@acme.example";
        lee.avatarMediaId = "@pic/lee.png";
        start(lee);
        // The avatar's media id is turned into a full photo URL, passed as the first photo_urls
        // entry.
        assertEquals("https://media.app.example/pic/lee.png", click(R.id.profile_avatar).getStringArrayExtra("photo_urls")[0]);
        // With no mailbox bound, the email row opens a system mail app through ACTION_SENDTO.
        Intent mailto = click("email_0");
        assertEquals(Intent.ACTION_SENDTO, mailto.getAction());
        assertEquals("mailto:lee@acme.example", mailto.getDataString());
        MailInterface.getInstance().bindMailbox("me@acme.example");
        // The activity is started again after binding a mailbox; the email row then composes
        // inside the app, passing address and nick.
        start(lee);
        Intent compose = click("email_0");
        assertEquals("lee@acme.example", compose.getStringExtra("mail_to"));
        assertEquals("Lee", compose.getStringExtra("mail_to_name"));
    }

    @Test
    public void departmentAndManagerLinks() {
        UserProfileExtensionObject lee = lee();
        ContactServer contacts = (ContactServer) ServerRegistry.get(ContactIService.class);
        // The org gets a department under parent 0 with employee Bob (uid 6), so the department
        // page can list him.
        contacts.addOrg(ORG, "Acme");
        OrgNodeItemObject dept = new OrgNodeItemObject();
        dept.nodeName = "R&D";
        dept.deptObject = new OrgDeptObject();
        dept.deptObject.deptId = contacts.addDept(ORG, 0L, "R&D");
        contacts.addEmployee(ORG, dept.deptObject.deptId, 6L, "Bob", "Engineer");
        lee.orgEmployees.get(0).nodeItemObjectList = Arrays.asList(dept);
        lee.orgEmployees.get(0).masterUid = 7L;
        lee.orgEmployees.get(0).orgMasterStaffId = "s7";
        start(lee);
        // With one org and one node, the only department link is tagged "dept_0_0".
        Intent deptPage = click("dept_0_0");
        assertEquals("https://qr.dingtalk.com/org_contact.html", deptPage.getDataString());
        assertEquals("R&D", ((OrgNodeItemObject) deptPage.getSerializableExtra("node")).nodeName);
        // The department intent must resolve to OrgContactActivity, which is then built to show
        // that its first list item is Bob.
        assertEquals(OrgContactActivity.class.getName(), activity.getPackageManager().resolveActivity(deptPage, 0).activityInfo.name);
        OrgContactActivity browser = Robolectric.buildActivity(OrgContactActivity.class, deptPage).setup().get();
        assertEquals(6L, ((OrgNodeItemObject) ((ListView) browser.findViewById(R.id.list_view)).getAdapter().getItem(0)).employeeObject.uid);
        // The manager link passes masterUid and orgMasterStaffId, and must open a profile page
        // both as sent and when given the profile page URI.
        Intent manager = click("manager_0");
        assertEquals(7L, manager.getLongExtra("user_id", 0));
        assertEquals("s7", manager.getStringExtra("staff_id"));
        assertTrue(resolvesToProfile(manager));
        assertTrue(resolvesToProfile(new Intent(manager).setData(android.net.Uri.parse("https://qr.app.example/user/profile.html"))));
    }

    /**
     * Marks Lee as an external contact and stores two external records, Acme then Beta; tests rely
     * on this order, so ext_0 is Acme and index 1 of the chooser is Beta.
     */
    private UserProfileExtensionObject external() {
        UserProfileExtensionObject lee = lee();
        lee.relationObject = new UserRelationObject();
        lee.relationObject.isInExternalContact = true;
        users.putExternalContact(UID, org(ORG, "Acme"));
        users.putExternalContact(UID, org(200L, "Beta"));
        return lee;
    }

    @Test
    public void externalLabels() {
        // The org_id extra names the org whose labels are edited.
        start(external(), new Intent().putExtra("org_id", ORG));
        assertEquals(View.VISIBLE, view(R.id.iv_external_mark).getVisibility());
        Intent select = click("ext_0");
        assertEquals("https://qr.workapp.example/label_select.html", select.getDataString());
        assertTrue(select.getBooleanExtra("intent_key_is_show_label_manage", false));
        LabelObject vip = new LabelObject();
        vip.name = "VIP";
        // The result broadcast must carry this activity name and the org id; the activity then
        // saves the labels to the server and shows them in the row as "Acme: VIP".
        broadcast(new Intent("action_key_select_labels").putExtra("activity_identify", "UserProfileActivity")
                .putExtra("org_id", ORG).putParcelableArrayListExtra("intent_key_label_list", new ArrayList<>(Arrays.asList(vip))));
        assertEquals("VIP", users.externalContact(UID, ORG).labels.get(0).name);
        assertEquals("Acme: VIP", text("ext_0"));
    }

    @Test
    public void businessAndExternalRecord() {
        start(external());
        Intent record = click("record_0");
        assertEquals("https://qr.dingtalk.com/page/business_list", record.getDataString());
        assertEquals("Lee", record.getStringExtra("user_name"));
        click(R.id.btn_profile_external);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The item must be chosen before the positive button is pressed; choosing index 1 (Beta)
        // opens the record page for org 200.
        shadowOf(chooser).clickOnItem(1);
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(200L, ((OrgEmployeeExtensionObject) shadowOf(activity).getNextStartedActivity().getSerializableExtra("employee_info")).orgId);
    }

    @Test
    public void orgAndAuthLinks() {
        UserProfileExtensionObject lee = lee();
        AuthOrgObject auth = new AuthOrgObject();
        auth.orgId = ORG;
        auth.corpId = "corp1";
        lee.authOrgObjects = Arrays.asList(auth);
        start(lee);
        // Both auth links build their URLs from the auth org's id; the encryption link also
        // appends its corpId.
        assertEquals("https://h5.workapp.example/org/home.html?orgId=100", click("auth_0").getStringExtra("url"));
        assertEquals("https://h5.workapp.example/org/profile.html?orgId=100", click("auth_cert_0").getStringExtra("url"));
        assertTrue(click("auth_enc_0").getStringExtra("url").endsWith("&corpId=corp1"));
        assertTrue(click("auth_help").getStringExtra("url").contains("questionId="));
        assertTrue(click(R.id.tv_profile_medal).getStringExtra("url").endsWith("/eliteMedalPage"));
        assertTrue(click(R.id.tv_profile_vip).getStringExtra("url").endsWith("/vip.html"));
    }

    @Test
    public void inviteAndActivate() {
        UserProfileExtensionObject lee = lee();
        // An inactive user shows the invite button; after confirming the dialog the server records
        // the uid and a toast confirms the invitation.
        lee.isActive = false;
        start(lee);
        click(R.id.btn_profile_invite);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(Arrays.asList(UID), users.inactiveMsgs);
        assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileToUid() {
        // Only user_mobile is passed, so the uid and name must come from looking the number up on
        // the server.
        start(lee(), new Intent().putExtra("user_mobile", "+86-13800000042"));
        assertEquals(UID, activity.uid);
        assertEquals("Lee", text(R.id.tv_profile_name));
    }

    @Test
    public void servicePhone() {
        start(lee());
        // The business number is read again at each tap: with none set a toast explains it, and
        // once one is valid the call page receives the viewed uid as callee.
        click(R.id.btn_profile_phone);
        assertEquals("the organisation has no service number", ShadowToast.getTextOfLatestToast());
        home.info.bizNumInfo = new TelBizNumInfo();
        home.info.bizNumInfo.mBeValid = true;
        assertEquals("https://qr.app.example/conference/bizcall.html?callee=42", click(R.id.btn_profile_phone).getStringExtra("url"));
    }

    @Test
    public void loadingDialogClosesWhenTheAliasOrTheProfileFails() {
        start(lee());
        activity.showLoadingDialog();
        // These are callback classes of the activity: an exception reaching the inner one, or null
        // data reaching the outer one, must both close the loading dialog.
        new UserProfileActivity$1$1(new UserProfileActivity$1(activity), null).onException("500", "down");
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.showLoadingDialog();
        // No settle follows, so the dialog has to be dismissed synchronously when null data
        // arrives.
        new UserProfileActivity$1(activity).onDataReceived(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void liveUpdates() {
        start(external());
        broadcast(new Intent("com.workapp.alias_change").putExtra("user_id", UID).putExtra("user_alias", "Ali"));
        assertEquals("Ali", text(R.id.tv_profile_name));
        // Status 3, the value sent on accept above, turns the action into Message.
        broadcast(new Intent("action_friend_request_status_changed").putExtra("friend_request_status", 3));
        assertEquals("Message", text(R.id.tv_profile_action));
        broadcast(new Intent("action_share_mobile").putExtra("intent_key_share_mobile", false));
        assertFalse(activity.shareMobile);
        UserProfileExtensionObject moved = lee();
        moved.relationObject = new UserRelationObject();
        users.putProfile(moved);
        // The concern-list broadcast makes the activity fetch the profile again; since the new
        // profile is no longer an external contact, the flag turns false.
        broadcast(new Intent("com.workapp.concern.list.item.add"));
        assertFalse(activity.userProfile.relationObject.isInExternalContact);
        // An added external org becomes the third row, after Acme and Beta, so it is tagged
        // "ext_2".
        broadcast(new Intent("com.workapp.org.external.added").putExtra("employee_info", org(300L, "Gamma")));
        assertEquals("Gamma", text("ext_2"));
        // Deleting that external org finishes the activity, so a fresh one is started for the
        // finish_chat check.
        broadcast(new Intent("com.workapp.org.external.delete").putExtra("employee_info", org(300L, "Gamma")));
        assertTrue(activity.isFinishing());
        start(lee());
        broadcast(new Intent("finish_chat"));
        assertTrue(activity.isFinishing());
    }
}
