/*
 * Builds the home screen in onCreate: tab-bar children switch ViewPager pages, three list adapters
 * back the message, work and Me lists, and the DING, work and contact fragments are added in one
 * transaction. It then registers local-broadcast receivers and a push listener, reads the
 * signed-in user and asks for the badge counts. Each HomeActivity$N piece is handed this activity
 * and works through its package-private fields and methods, so those fields are state shared
 * across many callbacks. Every other method relies on the views and adapters that onCreate
 * creates; continueInit starts the remote fetches, and onDestroy removes every receiver that
 * register added.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.DingListFragment;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.android.rimet.biz.home.widget.HomeTabBar;
import com.alibaba.android.user.devset.DevSettingActivity;
import com.alibaba.dingtalk.oabase.MicroAppIService;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import unnamed.AccountManager;
import unnamed.ActionSheet;
import unnamed.CallbackHandler;
import unnamed.CallbackOf;
import unnamed.ConfNavigator;
import unnamed.ErrorMessages;
import unnamed.FriendProvider;
import unnamed.GuideChecker;
import unnamed.HomeIService;
import unnamed.MainThreadHandler;
import unnamed.MicroAppManager;
import unnamed.OrgHomeFragment;
import unnamed.PopupMenu;
import unnamed.PreferenceUtils;
import unnamed.PushCenter;
import unnamed.R;
import unnamed.ServiceLocator;
import unnamed.ToastUtils;

/**
 * The main screen: five tabs (messages, DING, work, contacts, mine) over a pager. Its pieces are
 * the HomeActivity$N classes beside it.
 */
public class HomeActivity extends DingtalkBaseActivity {
    static final String TAG = "HomeActivity";
    /** Local broadcasts whose receivers the pieces hold and whose actions the code does not name. */
    public static final String ACTION_ACCOUNT_CHANGED = "com.workapp.ACCOUNT_CHANGED";
    public static final String ACTION_MICROAPP_REFRESH = "com.workapp.MICROAPP_REFRESH";
    public static final String ACTION_USER_OVERAGE = "com.workapp.USER_OVERAGE";
    public static final String ACTION_USER_REFRESH = "com.workapp.USER_ORG_REFRESH";
    public static final String ACTION_BADGE_REFRESH = "com.workapp.HOME_BADGE_REFRESH";
    public static final String ACTION_OPEN_TAB = "com.workapp.HOME_OPEN_TAB";

    HomeTabBar tabBar;
    ViewPager viewPager;
    String[] pageNames;
    /**
     * currentPage and currentTab always receive the same position from the page listener; openTab
     * falls back to currentPage.
     */
    int currentPage;
    int currentTab;
    /**
     * Filled by the unread-count callback in refreshUserState, and shown on tab 2 only when
     * refreshBadges runs.
     */
    int workUnreadCount;
    /**
     * The last badge counts shown on tabs 0, 1 and 3, respectively.
     */
    int firstTabLabel;
    int secondTabLabel;
    int thirdTabLabel;
    /**
     * Formatted into the work page's single row by refreshHomeList.
     */
    int microAppUnread;
    Fragment workFragment;
    DingListFragment dingFragment;
    long currentUid;
    UserProfileExtensionObject currentUser;
    String fetchedText;
    String fetchedExtraText;
    String xpnUrl;
    AdsDialog adsDialog;
    /**
     * Shown at most once by showPendingDialog, which drops it afterwards.
     */
    Dialog pendingDialog;
    OrgAppDialog orgAppDialog;
    List<OrgMicroAPPObject> orgApps;
    ArrayAdapter<String> listAdapter;
    ArrayAdapter<String> homeListAdapter;
    ArrayAdapter<String> orgListAdapter;
    /**
     * readyForSessionGuide becomes true only in continueInit; sessionGuideEnabled holds the
     * inverse of pref_key_session_guide_shown.
     */
    boolean readyForSessionGuide;
    boolean sessionGuideEnabled;
    /**
     * Set from the home info fetched in continueInit; showCheckinSheet shows nothing while it is
     * false.
     */
    boolean checkinPending;
    /**
     * Every receiver added through register, so that onDestroy can remove them all.
     */
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    /**
     * Created along with the activity and registered in onCreate; the same instance must be passed
     * to unregister in onDestroy.
     */
    private final PushCenter.PushListener profilePushListener = new HomeActivity$5(this);

    /**
     * Called with the app the user picked in pickOrgApp.
     */
    public interface OnOrgAppSelectedListener {
        void onSelected(OrgMicroAPPObject app);
    }

    /** The org-app picker shown as a dialog. */
    static final class OrgAppDialog {
        final AlertDialog dialog;

        OrgAppDialog(AlertDialog dialog) {
            this.dialog = dialog;
        }

        void dismissDialog() {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first: every findViewById below returns null without it.
        setContentView(R.layout.activity_home);
        xpnUrl = getIntent().getStringExtra("xpn_url");
        pageNames = getResources().getStringArray(R.array.home_page_names);
        tabBar = findViewById(R.id.home_tab_bar);
        viewPager = findViewById(R.id.home_pager);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // An effectively final copy of i for the lambda, so that child i of the tab bar
            // selects page i.
            int page = i;
            tabBar.getChildAt(i).setOnClickListener(v -> viewPager.setCurrentItem(page));
        }
        viewPager.setOnPageChangeListener(position -> {
            currentPage = position;
            currentTab = position;
        });
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.home_message_list)).setAdapter(listAdapter);
        homeListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // The adapter is given to the fragment before the transaction, because onCreateView reads
        // it when the list is built.
        OAFragment oaFragment = new OAFragment();
        oaFragment.adapter = homeListAdapter;
        workFragment = oaFragment;
        dingFragment = new DingListFragment();
        // commitNow adds the three fragments synchronously, before this method goes on.
        getFragmentManager().beginTransaction().add(R.id.home_page_ding, dingFragment)
                .add(R.id.home_page_work, oaFragment).add(R.id.home_page_contact, new OrgHomeFragment()).commitNow();
        // The pager opens on the first tab, messages.
        viewPager.setCurrentItem(0);
        findViewById(R.id.home_plus).setOnClickListener(this::showPlusMenu);
        findViewById(R.id.home_search).setOnClickListener(v -> ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/page/search"));
        findViewById(2131493731).setOnClickListener(this::showDingFilter);
        // The code names no trigger for these: the organisation's apps are picked and opened from a
        // popup under the action bar's Apps button, from the work page's row and from the DING page
        // (the click reported as "oa_ringring"); a row of the Me tab opens the user's employee page.
        findViewById(2131493740).setOnClickListener(v -> showOrgApps(false, v));
        // The tapped position is ignored; any row lists the apps.
        oaFragment.onItemClickListener = (parent, view, position, id) -> showOrgApps(false, null);
        findViewById(R.id.home_page_ding).setOnClickListener(v -> showOrgApps(true, null));
        orgListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView orgList = findViewById(R.id.home_page_mine);
        orgList.setAdapter(orgListAdapter);
        orgList.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes orgEmployees in the order in which refreshLayout added the names,
            // so the row and the employee match as long as currentUser is unchanged.
            OrgEmployeeExtensionObject org = currentUser.orgEmployees.get(position);
            openEmployeePage(DevSettingActivity.orgPageUrlPrefix + org.orgId, org);
        });

        // All receivers go through register so that onDestroy removes them; one receiver may serve
        // several actions.
        register(new HomeActivity$4(this), ACTION_ACCOUNT_CHANGED);
        register(new HomeActivity$49(this), "com.workapp.HOMETAB_CLICKED", "com.workapp.show.jump_xpn_url",
                "ding_view_switch_action", "com.workapp.SETTINGS_RED_DOT_UPDATE");
        register(new HomeActivity$50(this), ACTION_MICROAPP_REFRESH);
        register(new HomeActivity$51(this), ACTION_USER_OVERAGE);
        register(new HomeActivity$55(this), ACTION_USER_REFRESH);
        register(new HomeActivity$56(this), "action_microapp_unread_change");
        register(new HomeActivity$57(this), ACTION_BADGE_REFRESH);
        register(new HomeActivity$58(this), ACTION_OPEN_TAB);
        PushCenter.register(profilePushListener);

        currentUid = AccountManager.getInstance().getCurrentUid();
        currentUser = AccountManager.getInstance().getCurrentUser();
        // refreshUserState overwrites currentUid from currentUser, so the uid read above is
        // replaced, and it becomes 0 when currentUser is null.
        refreshUserState();
        // Must follow the adapter setup above, because refreshLayout clears and fills
        // orgListAdapter.
        refreshLayout();
        AccountInterface.getInstance().checkNeedInit(new HomeActivity$10(this));
        // The launching intent may carry a to_page target; later intents arrive through
        // onNewIntent.
        openToPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent from now on, not the one that first started
        // the activity.
        setIntent(intent);
        openToPage(intent);
    }

    /**
     * Opens what a home URL names in to_page: "to_chat" the chat of its conversation, "to_office"
     * (a name the code does not give) the office page of the conversation id.
     */
    void openToPage(Intent intent) {
        // conversation_id is read once for both targets; any other to_page value, or none, opens
        // nothing.
        String conversationId = intent.getStringExtra("conversation_id");
        if ("to_chat".equals(intent.getStringExtra("to_page"))) {
            IMInterface.getInstance().openConversation(this, conversationId, intent.getExtras(), false);
        } else if ("to_office".equals(intent.getStringExtra("to_page"))) {
            openOfficePage(conversationId);
        }
    }

    private void register(BroadcastReceiver receiver, String... actions) {
        // One filter carries all the given actions, so the receiver gets each of them.
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    @Override
    protected void onDestroy() {
        // Receivers are removed before super.onDestroy; clearing the list makes a repeated call do
        // nothing for them.
        for (BroadcastReceiver receiver : receivers) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        receivers.clear();
        PushCenter.unregister(profilePushListener);
        super.onDestroy();
    }

    /** Init that goes on once the server has said this device need not start over. */
    void continueInit() {
        // Each request below is asynchronous and none waits for another, so their HomeActivity$N
        // callbacks can run in any order.
        AccountInterface.getInstance().authorizeAutoLogin(new HomeActivity$12(this));
        MainThreadHandler.getInstance().post(new HomeActivity$45(this));
        AdsInterface.getInterfaceImpl().fetchAlert(new HomeActivity$54(this));
        AdsInterface.getInterfaceImpl().fetchSplash(new HomeActivity$65(this));
        ContactInterface.getInterfaceImpl().fetchMineTabInfo(new HomeActivity$70(this));
        MicroAppManager.getInstance().fetchMarketInfo(new HomeActivity$2(this));
        TelConfInterface.getInstance().fetchBizNumInfo(new HomeActivity$43(this));
        IMInterface.getInstance().fetchHomeText(0, new HomeActivity$23(this));
        IMInterface.getInstance().fetchHomeText(1, new HomeActivity$34(this));
        readyForSessionGuide = true;
        // The guide stays enabled until the preference records it as shown.
        sessionGuideEnabled = !PreferenceUtils.getBoolean("pref_key_session_guide_shown", false);
        // Only checkinPending is taken from this answer; refreshUserState calls getHomeInfo again
        // for the DING count.
        ServiceLocator.getService(HomeIService.class).getHomeInfo(new CallbackHandler<>(CallbackOf.of(info -> checkinPending = info.checkinPending)));
        GuideChecker.check("pref_key_guide_dialog_shown", new HomeActivity$48(this, new HomeActivity$40(this)));
    }

    /** Refreshes the tab badges from the counts the server has (refreshUserState shows the others). */
    void refreshBadges() {
        refreshUserState();
        // workUnreadCount holds whatever the last getUnreadCount answer stored, which need not be
        // the answer that refreshUserState just requested.
        tabBar.getTab(2).updateBadge(3, workUnreadCount, workUnreadCount);
    }

    void setOrgApps(List<OrgMicroAPPObject> apps) {
        orgApps = apps;
    }

    void setOrgAppDialog(OrgAppDialog dialog) {
        orgAppDialog = dialog;
    }

    /** Shows the tip and banner texts the server sent. */
    void showFetchedTexts() {
        TextView tip = findViewById(R.id.home_tip);
        // Joins the two texts with a line break when both are set, so "A" and "B" become A, a line
        // break, then B; when one is empty, the other is shown alone.
        String text = TextUtils.isEmpty(fetchedExtraText) ? fetchedText
                : TextUtils.isEmpty(fetchedText) ? fetchedExtraText
                : fetchedText + "\n" + fetchedExtraText;
        tip.setText(text);
        // Hidden when both texts are empty, so no blank tip remains.
        tip.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Opens the tab an intent names in its "tab_index" extra. */
    void openTab(Intent intent) {
        // Without a tab_index extra, the current page is kept.
        viewPager.setCurrentItem(intent.getIntExtra("tab_index", currentPage));
    }

    void setSessionGuideEnabled(boolean enabled) {
        sessionGuideEnabled = enabled;
        // The stored flag is the inverse: enabling the guide writes false to
        // pref_key_session_guide_shown.
        PreferenceUtils.putBoolean("pref_key_session_guide_shown", !enabled);
    }

    /** Shows the check-in prompt sheet when the server has one pending; true when shown. */
    boolean showCheckinSheet() {
        // Nothing is shown without a pending check-in, or once sw_checkin_never_remind is true.
        if (!checkinPending || PreferenceUtils.getBoolean("sw_checkin_never_remind", false)) {
            return false;
        }
        // A one-element array lets the listeners below capture the sheet before it exists; each
        // listener reads sheet[0] only when clicked, which is after the assignment.
        ActionSheet.Sheet[] sheet = new ActionSheet.Sheet[1];
        sheet[0] = new ActionSheet.Sheet(this, getString(R.string.home_checkin_title),
                getResources().getStringArray(R.array.home_checkin_actions),
                new android.content.DialogInterface.OnClickListener[]{
                        (d, w) -> new HomeActivity$63(this, sheet[0]).onClick(d, w),
                        (d, w) -> new HomeActivity$64(this, sheet[0]).onClick(d, w),
                        (d, w) -> new HomeActivity$66(this, sheet[0]).onClick(d, w),
                        (d, w) -> new HomeActivity$67(this, sheet[0]).onClick(d, w)});
        // Showing is posted to the main thread, so true is returned before the sheet appears.
        MainThreadHandler.getInstance().post(new HomeActivity$68(this, sheet[0]));
        return true;
    }

    /**
     * Reads the badge counts for the signed-in user, each shown on its tab as it answers: unread
     * messages, DINGs and new friend requests; then the micro apps' unread items, which the Apps
     * button shows once MicroAppManager has them.
     */
    void refreshUserState() {
        // currentUid follows currentUser here; 0 means nobody is signed in.
        currentUid = currentUser == null ? 0L : currentUser.uid;
        IMEngine.getIMService(ConversationService.class).getTotalUnreadCount(CallbackOf.of(count -> {
            firstTabLabel = count;
            // Each count updates its own tab as soon as its callback runs: messages on tab 0,
            // DINGs on tab 1 and friend requests on tab 3.
            tabBar.getTab(0).updateBadge(1, count, count);
        }), false);
        ServiceLocator.getService(HomeIService.class).getHomeInfo(new CallbackHandler<>(CallbackOf.of(info -> {
            secondTabLabel = info.dingUnread;
            tabBar.getTab(1).updateBadge(2, secondTabLabel, secondTabLabel);
        })));
        FriendProvider.getInstance().countNewFriendRequests(CallbackOf.of(count -> {
            thirdTabLabel = count;
            tabBar.getTab(3).updateBadge(4, 0, count);
        }));
        // Organisation 0 is passed; the count is only stored here, and refreshBadges shows it.
        ServiceLocator.getService(MicroAppIService.class).getUnreadCount(0L, new CallbackHandler<>(CallbackOf.of(count -> workUnreadCount = count)));
        MicroAppManager.getInstance().refresh();
    }

    /** Points the work page at the user's first organisation; the Me tab lists the user's organisations. */
    void refreshLayout() {
        // Cleared first so that repeated calls do not duplicate names; with no organisations the
        // list stays empty and the work page keeps its previous orgId.
        orgListAdapter.clear();
        if (currentUser != null && currentUser.orgEmployees != null && !currentUser.orgEmployees.isEmpty()) {
            ((OAFragment) workFragment).orgId = currentUser.orgEmployees.get(0).orgId;
            for (OrgEmployeeExtensionObject org : currentUser.orgEmployees) {
                orgListAdapter.add(org.orgName);
            }
        }
        refreshHomeList();
    }

    void refreshHomeList() {
        homeListAdapter.clear();
        // The work page shows a single row whose text embeds microAppUnread; the row is replaced
        // on every call.
        homeListAdapter.add(getString(R.string.home_micro_apps, microAppUnread));
    }

    void openXpnUrl() {
        // Does nothing unless the launching intent carried xpn_url.
        if (!TextUtils.isEmpty(xpnUrl)) {
            ConfNavigator.getInstance().navigate(this, xpnUrl, null);
        }
    }

    void showAnim() {
        findViewById(R.id.home_session_guide).setVisibility(View.VISIBLE);
    }

    boolean showPendingDialog() {
        // Returns false when nothing is pending or the dialog is already on screen; after showing,
        // the field is dropped, so each dialog is shown once.
        if (pendingDialog == null || pendingDialog.isShowing()) {
            return false;
        }
        pendingDialog.show();
        pendingDialog = null;
        return true;
    }

    void showGuideDialog(String title, String message, String button, String url) {
        // The positive button navigates to url; cancel only dismisses.
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(button, (d, w) -> ConfNavigator.getInstance().navigate(this, url, null))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The "+" menu: mail, add friend, create group, meeting, scan, space. */
    void showPlusMenu(View anchor) {
        // Each value is a string resource: it serves both as the item's id and, through getString,
        // as its label.
        int[] types = {2131690757, 2131692274, 2131692275, 2131692282, 2131693320, 2131693825};
        List<PopupMenu.Item> items = new ArrayList<>();
        for (int type : types) {
            items.add(new PopupMenu.Item(type, getString(type)));
        }
        showPopup(anchor, items, popup -> new HomeActivity$31(this, items, popup));
    }

    /** The DING filter menu under the DING header. */
    void showDingFilter(View anchor) {
        String[] labels = getResources().getStringArray(R.array.home_ding_filters);
        List<PopupMenu.Item> items = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            // A filter's item id is its index in the home_ding_filters array.
            items.add(new PopupMenu.Item(i, labels[i]));
        }
        showPopup(anchor, items, popup -> new HomeActivity$32(this, items, dingFragment, popup));
    }

    /** Lists the items in a popup under the anchor; the listener is made for that popup. */
    private void showPopup(View anchor, List<PopupMenu.Item> items, Function<ListPopupWindow, AdapterView.OnItemClickListener> listener) {
        ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAnchorView(anchor);
        popup.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        // The listener factory receives the popup it serves, so the listener can reach that popup.
        popup.setOnItemClickListener(listener.apply(popup));
        popup.show();
    }

    /**
     * Lets the user pick one of the organisation's micro apps: in a dialog (reported when report
     * is set) or, given an anchor, in a popup list.
     */
    void pickOrgApp(List<OrgMicroAPPObject> apps, OnOrgAppSelectedListener listener, boolean report, View anchor) {
        setOrgApps(apps);
        String[] labels = new String[apps.size()];
        List<PopupMenu.Item> items = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            // Labels are String.valueOf of each app, and item ids are indexes into apps, which
            // setOrgApps has also stored in orgApps.
            labels[i] = String.valueOf(apps.get(i));
            items.add(new PopupMenu.Item(i, labels[i]));
        }
        // An anchor takes precedence over report: the popup path never uses report.
        if (anchor != null) {
            showPopup(anchor, items, popup -> new HomeActivity$39(this, items, listener, apps, popup));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setItems(labels,
                report ? new HomeActivity$37(this, listener, apps) : new HomeActivity$38(this, listener, apps));
        // The shown dialog is kept so that OrgAppDialog.dismissDialog can close it later.
        setOrgAppDialog(new OrgAppDialog(builder.show()));
    }

    /** Lists the apps of the work page's organisation for the user to pick one and open it. */
    void showOrgApps(boolean report, View anchor) {
        // Uses the orgId that refreshLayout set, which is 0 when the user has no organisation; a
        // picked app opens at its homepageUrl, and a failure shows the formatted code and reason
        // as a toast.
        ServiceLocator.getService(MicroAppIService.class).listOrgApps(((OAFragment) workFragment).orgId, new CallbackHandler<>(new CallbackOf<>(
                apps -> pickOrgApp(apps, app -> OAInterface.getInstance().open(this, app.homepageUrl, null), report, anchor),
                (code, reason) -> ToastUtils.show(ErrorMessages.format(code, reason)))));
    }

    /** Opens the office page of a conversation, or says it is not found. */
    void openOfficePage(String conversationId) {
        // The lookup is asynchronous; $36 receives the conversation id so it can act on the
        // result.
        IMInterface.getInstance().getConversation(conversationId, new HomeActivity$36(this, conversationId));
    }

    /** Opens an employee's page with the employee's data. */
    void openEmployeePage(String url, OrgEmployeeExtensionObject employee) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to(url, new HomeActivity$59(this, employee));
    }
}
