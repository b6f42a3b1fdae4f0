/*
 * Drives the home activity through its lifecycle and the local broadcasts it listens to, checking
 * tab labels, badges, dialogs, popups and the intents it starts. Each test resets the server
 * registry and the conversation cache, and marks the first-start guide dialog as shown unless the
 * test clears that flag. The test then sets up the home server's info or the account before
 * calling start, and afterwards reads the activity's fields, the events recorded by the statistics
 * artifact and the intents captured by the shadow. tearDown destroys the last controller. Two
 * public static helpers let other tests route an intent through the home screen and see what it
 * opened.
 */
package com.alibaba.android.rimet.biz.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.dingtalk.ads.base.models.AdsAlertStyleObject;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserOverageObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.activities.ImTestSupport;
import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.android.rimet.RimetApplication;
import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;
import com.alibaba.android.user.devset.DevSettingActivity;
import com.alibaba.dingtalk.oabase.MicroAppIService;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.android.user.idl.services.FriendIService;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.Conversation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.support.v4.content.LocalBroadcastManager;
import standin.FriendServer;
import standin.HomeServer;
import standin.MicroAppServer;
import standin.ServerRegistry;
import unnamed.AccountManager;
import unnamed.FriendProvider;
import unnamed.Got;
import unnamed.HomeIService;
import unnamed.MarketInfo;
import unnamed.MineTabInfo;
import unnamed.PreferenceUtils;
import unnamed.PushCenter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The most recently started home screen. tearDown destroys it, so a test that starts twice
     * destroys the first itself, or sets this to null once that screen is already gone.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private HomeServer home;

    @Before
    public void setUp() {
        ServerRegistry.reset();
        IMModule.getInstance().getConversationCache().clear();
        home = (HomeServer) ServerRegistry.get(HomeIService.class);
        // Without this flag, every start would open the first-start guide dialog.
        PreferenceUtils.putBoolean("pref_key_guide_dialog_shown", true);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * After setup, idling the main looper runs the work the activity posted while starting, such
     * as loading home info.
     */
    private HomeActivity start() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Delivery happens on the main looper, so it is idled to run the receivers.
     */
    private void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Tab labels carry their badge as text, for example "Messages 5" for a count or "Contacts •"
     * for a dot.
     */
    private String tab(int index) {
        return ((TextView) activity.tabBar.getChildAt(index)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> events() {
        return ((Statistics) Doraemon.getArtifact("STATISTICS")).events;
    }

    /**
     * Builds one organisation holding one colleague node. The lists are wrapped in ArrayList so
     * the code under test can change them, as the pushed alias update does.
     */
    private static UserProfileExtensionObject userInOrg(long uid, long orgId, long colleague) {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = uid;
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = orgId;
        OrgNodeItemObject node = new OrgNodeItemObject();
        node.userProfileObject = new UserProfileObject();
        node.userProfileObject.uid = colleague;
        employee.nodeItemObjectList = new ArrayList<>(Arrays.asList(node));
        user.orgEmployees = new ArrayList<>(Arrays.asList(employee));
        return user;
    }

    /**
     * Descends through first children until it reaches a ListView. A content view without one
     * throws a ClassCastException.
     */
    private ListView popupList() {
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        while (!(content instanceof ListView)) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        return (ListView) content;
    }

    private void clickPopupItem(int position) {
        ListView list = popupList();
        // The item is clicked with no view and with its position used as its id.
        list.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startsThroughTheApplicationWithFiveTabs() {
        start();
        assertTrue(activity.getApplication() instanceof RimetApplication);
        assertEquals(5, activity.tabBar.getChildCount());
        assertEquals("Messages", tab(0));
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(activity.workFragment instanceof OAFragment);
    }

    @Test
    public void tabClickedBroadcastSwitchesPage() {
        start();
        // The two tabID values select pages 1 and 0, as the assertions show.
        broadcast(new Intent("com.workapp.HOMETAB_CLICKED").putExtra("tabID", 2131493042));
        assertEquals(1, activity.viewPager.getCurrentItem());
        broadcast(new Intent("com.workapp.HOMETAB_CLICKED").putExtra("tabID", 2131493041));
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void workTabShowsCountElseMarketDot() {
        // The dot appears only when the market info is visible and enabled and the preference is
        // on. Once the user is in org 300, whose micro-app unread count is 4, a badge refresh
        // replaces the dot with that count.
        home.info.marketInfo = new MarketInfo();
        home.info.marketInfo.visible = true;
        home.info.marketInfo.enabled = true;
        PreferenceUtils.putBoolean("pref_key_is_show_market_info", true);
        start();
        assertEquals("Work \u2022", tab(2));

        AccountManager.getInstance().saveUser(userInOrg(7L, 300L, 8L));
        ((MicroAppServer) ServerRegistry.get(MicroAppIService.class)).setUnreadCount(7L, 300L, 4);
        broadcast(new Intent(HomeActivity.ACTION_BADGE_REFRESH));
        assertEquals("Work 4", tab(2));
    }

    @Test
    public void readingAChatLowersTheMessagesCount() {
        // Two chats with 3 and 2 unread messages give a total of 5. Opening and then destroying
        // the chat with 2 unread leaves 3.
        ImTestSupport.signIn(5L);
        ((ConversationImpl) ImTestSupport.create(2, 7L)).mUnreadCount = 3;
        ConversationImpl second = (ConversationImpl) ImTestSupport.create(2, 8L);
        second.mUnreadCount = 2;
        start();
        Got.idle();
        assertEquals("Messages 5", tab(0));

        ActivityController<ChatMsgActivity> chat = Robolectric.buildActivity(ChatMsgActivity.class,
                new Intent().putExtra("conversation_id", second.conversationId())).setup();
        ImTestSupport.settle();
        chat.pause().stop().destroy();
        assertEquals("Messages 3", tab(0));
    }

    @Test
    public void friendRequestMarksContactsUntilSeen() {
        AccountManager.getInstance().saveUser(userInOrg(7L, 300L, 8L));
        start();
        ((FriendServer) ServerRegistry.get(FriendIService.class)).addRequest(9L, 7L, "hi");
        broadcast(new Intent(HomeActivity.ACTION_USER_REFRESH));
        assertEquals("Contacts \u2022", tab(3));

        FriendProvider.getInstance().listFriendRequests(0, 20, new Got<>());
        broadcast(new Intent(HomeActivity.ACTION_USER_REFRESH));
        assertEquals("Contacts", tab(3));
    }

    @Test
    public void mineTabDotFollowsTabInfo() {
        home.info.mineTabInfo = new MineTabInfo();
        home.info.mineTabInfo.showRedDot = true;
        home.info.mineTabInfo.showNewTip = true;
        start();
        assertEquals("Me \u2022", tab(4));
        home.info.mineTabInfo.showNewTip = false;
        // HomeActivity$70 is constructed with the activity and handed the tab info with showNewTip
        // now false, which clears the dot.
        new HomeActivity$70(activity).onResult(home.info.mineTabInfo);
        assertEquals("Me", tab(4));
    }

    @Test
    public void aFreshHomeShowsTheFriendRequestDingAndMicroAppCounts() {
        AccountManager.getInstance().saveUser(userInOrg(7L, 300L, 8L));
        ((FriendServer) ServerRegistry.get(FriendIService.class)).addRequest(9L, 7L, "hi");
        // The DING unread count of 2 and the org's app count of 4 both appear on the very first
        // start, with no broadcast needed.
        home.info.dingUnread = 2;
        ((MicroAppServer) ServerRegistry.get(MicroAppIService.class)).setUnreadCount(7L, 300L, 4);
        start();
        assertEquals("Contacts \u2022", tab(3));
        assertEquals("DING 2", tab(1));
        assertEquals("Apps (4)", ((TextView) activity.findViewById(2131493740)).getText().toString());
    }

    @Test
    public void userRefreshReloadsUserAndBadges() {
        start();
        AccountManager.getInstance().saveUser(userInOrg(7L, 300L, 8L));
        broadcast(new Intent(HomeActivity.ACTION_USER_REFRESH));
        // A user refresh reloads the signed-in user, so currentUid becomes 7 and the work fragment
        // switches to org 300.
        assertEquals(7L, activity.currentUid);
        assertEquals(300L, ((OAFragment) activity.workFragment).orgId);
    }

    @Test
    public void userOverageShowsTheTipUnlessTheTeamTipShowsAndAlwaysStartsTheGuide() {
        UserProfileExtensionObject user = userInOrg(7L, 300L, 8L);
        user.userOverageObject = new UserOverageObject();
        user.userOverageObject.userRightsLevel = 2;
        AccountManager.getInstance().saveUser(user);
        start();
        List<Intent> guides = new ArrayList<>();
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                guides.add(intent);
            }
        }, new IntentFilter("com.workapp.new.user.lifestyle.guide"));
        PreferenceUtils.putBoolean("pref.key.new.user.lifestyle.guide.is.show", true);
        broadcast(new Intent(HomeActivity.ACTION_USER_OVERAGE));
        assertEquals("Your plan's limit is reached (level 2)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(PreferenceUtils.getBoolean("pref.key.new.user.lifestyle.guide.is.show", true));
        assertFalse(guides.isEmpty());

        // Resetting the shadow makes assertNull below see only dialogs from the second broadcast.
        // With the team tip flag set, no tip appears, but the guide is still broadcast.
        ShadowAlertDialog.reset();
        guides.clear();
        PreferenceUtils.putBoolean("com.alibaba.android.oa.view.FirstCreateTeamTipDialog.isShowing", true);
        broadcast(new Intent(HomeActivity.ACTION_USER_OVERAGE));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(guides.isEmpty());
    }

    @Test
    public void openTabBroadcastOpensTheNamedTab() {
        start();
        broadcast(new Intent(HomeActivity.ACTION_OPEN_TAB).putExtra("tab_index", 3));
        assertEquals(3, activity.viewPager.getCurrentItem());
        // Without the tab_index extra, the current page stays on the tab opened before.
        broadcast(new Intent(HomeActivity.ACTION_OPEN_TAB));
        assertEquals(3, activity.viewPager.getCurrentItem());
    }

    @Test
    public void tipAndBannerTextsShowTogetherOrAlone() {
        // The tip and the banner are joined with a newline. Each restart needs the previous
        // controller destroyed first, because start overwrites the field.
        home.info.tipText = "Update ready";
        home.info.bannerText = "Holiday on Friday";
        TextView tip = start().findViewById(R.id.home_tip);
        assertEquals("Update ready\nHoliday on Friday", tip.getText().toString());
        controller.pause().stop().destroy();

        home.info.tipText = null;
        tip = start().findViewById(R.id.home_tip);
        assertEquals("Holiday on Friday", tip.getText().toString());
        controller.pause().stop().destroy();

        home.info.bannerText = "";
        // With a null tip and an empty banner, the tip view is hidden.
        assertEquals(View.GONE, start().findViewById(R.id.home_tip).getVisibility());
    }

    @Test
    public void accountChangeReadsCurrentUid() {
        start();
        AccountManager.getInstance().saveUser(userInOrg(42L, 1L, 2L));
        broadcast(new Intent(HomeActivity.ACTION_ACCOUNT_CHANGED));
        assertEquals(42L, activity.currentUid);
    }

    @Test
    public void pushedProfileUpdatesAliasOfCachedUser() {
        // Colleague 55 sits in org 10 of the cached user. Pushing a profile for uid 55 updates the
        // alias fields stored in that node, and the push is handled on the thread pool, hence
        // awaitIdle.
        AccountManager.getInstance().saveUser(userInOrg(1L, 10L, 55L));
        start();
        UserProfileObject pushed = new UserProfileObject();
        pushed.uid = 55L;
        pushed.alias = "Boss";
        pushed.aliasPinyin = "boss";
        PushCenter.push(new PushCenter.PushMessage(pushed));
        Thread.awaitIdle();
        UserProfileObject saved = AccountManager.getInstance().getCurrentUser().orgEmployees.get(0).nodeItemObjectList.get(0).userProfileObject;
        assertEquals("Boss", saved.alias);
        assertEquals("boss", saved.aliasPinyin);
    }

    @Test
    public void needInitLogsOutAndStartsLogin() {
        // When the server reports that initialisation is needed, the screen logs out, finishes and
        // opens the login page.
        home.needInit = true;
        start();
        assertTrue(AccountInterface.getInstance().loggedOut);
        assertTrue(activity.isFinishing());
        assertEquals("/user/login.html", nextStarted().getData().getPath());
    }

    @Test
    public void noInitGoesOnAndErrorToasts() {
        start();
        assertFalse(activity.isFinishing());
        assertTrue(PreferenceUtils.getBoolean("pref_key_authorize_by_autologin"));
        controller.pause().stop().destroy();

        home.needInitError = "server busy";
        // The first screen was already destroyed, so the field is cleared to keep tearDown from
        // destroying it a second time if start fails.
        controller = null;
        start();
        assertEquals("server busy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plusMenuOpensEachTargetAndReports() {
        // The space entry opens the signed-in user's space.
        AccountManager.getInstance().saveUser(userInOrg(7L, 300L, 8L));
        start();
        String[] paths = {"/mail/mailbox.html", "/page/add_friend", "/im/create_group.html",
                "/conference/start.html", "/scan/scan.html", "/space/main_tab.html"};
        // Each round reopens the plus popup and picks the entry at i. Every entry opens its own
        // page and closes the popup.
        for (int i = 0; i < paths.length; i++) {
            activity.findViewById(unnamed.R.id.home_plus).performClick();
            clickPopupItem(i);
            Intent started = nextStarted();
            assertEquals(paths[i], started.getData().getPath());
            assertFalse(shadowOf(activity.getApplication()).getLatestPopupWindow().isShowing());
        }
        // six clicks and the space entry's monitor point
        assertEquals(7, events().size() - events().indexOf("message/mainpage_mail_click"));
        assertTrue(events().contains("mainpage_scan_click"));
    }

    @Test
    public void dingFilterSetsFilterAndHeader() {
        start();
        // Item 4 of the DING filter popup sets the fragment's filter to 4, changes the header
        // button's text to "Done" and swaps which header views are visible.
        activity.findViewById(2131493731).performClick();
        clickPopupItem(4);
        assertEquals(4, activity.dingFragment.filter);
        assertEquals("Done", ((TextView) activity.findViewById(2131493731)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(2131493732).getVisibility());
        assertEquals(View.GONE, activity.findViewById(2131493735).getVisibility());
    }

    /** Starts the home screen with the intent, which must resolve to it: what it opened (then closed). */
    public static Intent openedByHome(Intent intent) {
        // The intent must resolve to the home activity through the manifest. The result is the
        // first intent the screen started, or null if it started none, and the screen is destroyed
        // before returning.
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop().destroy();
        return opened;
    }

    /** The home URL as the app started it reaches the home screen, which opens the chat: its conversation. */
    public static String chatOpenedByHome(Intent homeUrl) {
        // ImTestSupport.openedChat reads the conversation from the intent that the home screen
        // started.
        return ImTestSupport.openedChat(openedByHome(homeUrl));
    }

    @Test
    public void appsButtonWorkRowAndDingPageOpenThePickedAppOfTheOrganisation() {
        // Apps are added to org 300 in the order Leave, Expense. That is why popup index 1 and
        // dialog item 0 pick Expense and Leave respectively.
        ServerRegistry.reset();
        AccountManager.getInstance().saveUser(userInOrg(7L, 300L, 8L));
        MicroAppServer apps = (MicroAppServer) ServerRegistry.get(MicroAppIService.class);
        for (String name : new String[]{"Leave", "Expense"}) {
            OrgMicroAPPObject app = new OrgMicroAPPObject();
            app.name = name;
            app.homepageUrl = "https://apps.example/" + name;
            apps.addOrgApp(300L, app);
        }
        start();
        activity.findViewById(2131493740).performClick();
        clickPopupItem(1);
        assertEquals("https://apps.example/Expense", nextStarted().getDataString());
        activity.tabBar.getChildAt(2).performClick();
        ListView work = (ListView) activity.workFragment.getView();
        work.performItemClick(work.getChildAt(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("https://apps.example/Leave", nextStarted().getDataString());
        // Picking from the work row records no ring event. Picking from the DING page records it
        // with the "ding/" prefix and clears orgAppDialog.
        assertFalse(events().toString().contains("oa_ringring_click"));
        activity.tabBar.getChildAt(1).performClick();
        activity.findViewById(unnamed.R.id.home_page_ding).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("https://apps.example/Expense", nextStarted().getDataString());
        assertNull(activity.orgAppDialog);
        assertTrue(events().contains("ding/oa_ringring_click"));

        // After moving the user to org 400, which has no apps, the apps popup lists nothing.
        AccountManager.getInstance().saveUser(userInOrg(7L, 400L, 8L));
        broadcast(new Intent(HomeActivity.ACTION_USER_REFRESH));
        activity.findViewById(2131493740).performClick();
        assertEquals(0, popupList().getAdapter().getCount());
    }

    @Test
    public void homeUrlOpensTheOfficePageOfAKnownConversationElseToasts() {
        // The known conversation has members 6 and 7. A view intent with to_page "to_office" and
        // its id opens the office page carrying the conversation; an unknown id such as "c1" only
        // shows a toast.
        ImTestSupport.reset();
        Conversation known = ImTestSupport.create(2, 6L, 7L);
        start();
        Intent office = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.app.example/page/home")).putExtra("to_page", "to_office");
        controller.newIntent(new Intent(office).putExtra("conversation_id", known.conversationId()));
        Thread.awaitIdle();
        ShadowLooper.idleMainLooper();
        Intent page = nextStarted();
        assertEquals("https://qr.app.example/page/office", page.getDataString());
        assertEquals(known.conversationId(), ((Conversation) page.getSerializableExtra("conversation")).conversationId());

        controller.newIntent(new Intent(office).putExtra("conversation_id", "c1"));
        Thread.awaitIdle();
        ShadowLooper.idleMainLooper();
        assertEquals("Conversation not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meTabRowOpensTheEmployeePage() {
        UserProfileExtensionObject user = userInOrg(7L, 300L, 8L);
        // The employee page address is the org page prefix followed by org id 300, and the page
        // receives the employee object carrying the org name.
        user.orgEmployees.get(0).orgName = "Acme";
        AccountManager.getInstance().saveUser(user);
        start();
        activity.tabBar.getChildAt(4).performClick();
        ListView orgs = activity.findViewById(unnamed.R.id.home_page_mine);
        orgs.performItemClick(orgs.getChildAt(0), 0, 0);
        Intent page = nextStarted();
        assertEquals(DevSettingActivity.orgPageUrlPrefix + 300, page.getDataString());
        assertEquals("Acme", ((OrgEmployeeExtensionObject) page.getSerializableExtra("employee_info")).orgName);
    }

    @Test
    public void bizCallGuideOpensOnceWhenNumberIsValid() {
        // When the business number is valid and the preference is on, the guide opens after a 500
        // ms delay. The preference is then cleared so the guide does not open again, and the click
        // event is recorded.
        home.info.bizNumInfo = new TelBizNumInfo();
        home.info.bizNumInfo.mBeValid = true;
        PreferenceUtils.putBoolean("pref_key_show_biz_call_anim_overlay", true);
        start();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("/guide/bizcall_anim", nextStarted().getData().getPath());
        assertFalse(PreferenceUtils.getBoolean("pref_key_show_biz_call_anim_overlay"));
        assertTrue(events().contains("phone_servicephone_animation_click"));
    }

    @Test
    public void guideDialogOnFirstStartThenSessionGuide() {
        // The first start shows the guide dialog and hides the session guide. The second start,
        // with the flag now set, shows the session guide and leaves sessionGuideEnabled false.
        PreferenceUtils.putBoolean("pref_key_guide_dialog_shown", false);
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Service number", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(unnamed.R.id.home_session_guide).getVisibility());
        controller.pause().stop().destroy();

        controller = null;
        start();
        assertEquals(View.VISIBLE, activity.findViewById(unnamed.R.id.home_session_guide).getVisibility());
        assertFalse(activity.sessionGuideEnabled);
    }

    @Test
    public void adsDialogButtonsOpenTheirUrls() {
        // The dialog appears after 800 ms. The yes button opens actUrl2 and clears adsDialog. A
        // second result passed through HomeActivity$54 shows the dialog again, and the no button
        // opens actUrl1.
        AdsAlertStyleObject alert = new AdsAlertStyleObject();
        alert.title = "Offer";
        alert.actText1 = "Later";
        alert.actText2 = "Open";
        alert.actUrl1 = "https://ads.example/later";
        alert.actUrl2 = "https://ads.example/open";
        home.info.alert = alert;
        start();
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        assertTrue(activity.adsDialog.isShowing());
        activity.adsDialog.findViewById(unnamed.R.id.ads_yes).performClick();
        assertNull(activity.adsDialog);
        assertEquals("/open", nextStarted().getData().getPath());

        new HomeActivity$54(activity).onResult(alert);
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
        activity.adsDialog.findViewById(unnamed.R.id.ads_no).performClick();
        assertEquals("/later", nextStarted().getData().getPath());
    }

    @Test
    public void aSecondAdsResultDoesNotShowADialogThatAButtonClosed() {
        home.info.alert = new AdsAlertStyleObject();
        start();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        new HomeActivity$54(activity).onResult(home.info.alert);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        activity.adsDialog.findViewById(unnamed.R.id.ads_no).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertNull(activity.adsDialog);
    }

    @Test
    public void checkinSheetActions() {
        home.info.checkinPending = true;
        start();
        // Items 0 to 2 of the check-in sheet start intents, item 0 checked by its data and the
        // others by their action, and the sheet can still be shown. Item 3 sets never-remind,
        // after which showCheckinSheet returns false.
        String[] actions = {"https://tms.markets.example/markets/sharebeacon?showmenu=false",
                "android.bluetooth.adapter.action.REQUEST_ENABLE", "android.settings.LOCATION_SOURCE_SETTINGS"};
        for (int i = 0; i < 4; i++) {
            AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(sheet);
            shadowOf(sheet).clickOnItem(i);
            if (i < 3) {
                Intent started = nextStarted();
                assertEquals(actions[i], i == 0 ? started.getDataString() : started.getAction());
                assertTrue(activity.showCheckinSheet());
                ShadowLooper.idleMainLooper();
            }
        }
        assertTrue(PreferenceUtils.getBoolean("sw_checkin_never_remind"));
        assertFalse(activity.showCheckinSheet());
    }

    @Test
    public void xpnBroadcastOpensTheUrl() {
        // The xpn_url extra given at start is opened only when the jump broadcast arrives.
        // Assigning controller lets tearDown destroy this screen.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("xpn_url", "https://qr.app.example/page/office")).setup();
        activity = controller.get();
        broadcast(new Intent("com.workapp.show.jump_xpn_url"));
        assertEquals("/page/office", nextStarted().getData().getPath());
    }
}
