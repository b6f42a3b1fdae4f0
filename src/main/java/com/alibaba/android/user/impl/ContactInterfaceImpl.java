/*
 * Implements the contact module's entry points as one shared instance. prepareUserData caches the
 * signed-in user's profile, which the entry checks read, and starts background upkeep. Screen
 * methods route to pages through the navigator artifact, each with an intent rewriter built from
 * the arguments. Data methods delegate to ContactDataManager, to the RPC services, or to
 * background tasks whose callbacks carry the answer. Per-user preferences are keyed by the current
 * uid.
 */
package com.alibaba.android.user.impl;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.AbsSearchBreadCrumbsFragment;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.user.contact.orgcreation.OrgTypeResultReceiver;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.android.user.model.PhonebookResultObject;
import com.alibaba.dingtalk.oabase.MicroAppIService;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.User;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.Callback;
import unnamed.CallbackHandler;
import unnamed.ContactDataManager;
import unnamed.ContactProvider;
import unnamed.ContactSearchFragment;
import unnamed.ContactUserObject;
import unnamed.ConfNavigator;
import unnamed.ContactWrapper;
import unnamed.PreferenceUtils;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import unnamed.DataCallback;
import unnamed.HomeIService;
import unnamed.CallbackOf;
import unnamed.MineTabInfo;
import unnamed.OrgConversation;
import unnamed.OrgNodeUtils;
import unnamed.PhonebookProvider;
import unnamed.ServiceLocator;
import unnamed.MainThreadHandler;

/** The contact module: the signed-in user's data and the contact screens. */
public final class ContactInterfaceImpl extends ContactInterface {
    /**
     * Created eagerly when the class loads; getInstance always returns this object, so userData is
     * shared by every caller.
     */
    private static final ContactInterfaceImpl INSTANCE = new ContactInterfaceImpl();
    /**
     * Cached by prepareUserData and read by the entry checks; it is null until preparation and
     * while nobody is signed in. It is not refreshed on its own, so it can lag the account store
     * until prepareUserData or refreshUserData runs again.
     */
    private UserProfileExtensionObject userData;

    private ContactInterfaceImpl() {
    }

    public static ContactInterfaceImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Goes to the add-friend page under Q by calling the navigator directly rather than through
     * open, with the same effect.
     */
    @Override
    public void startAddFriend(Context context) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(Q + "/page/add_friend", new ContactInterfaceImpl$46(this));
    }

    /**
     * Loads the signed-in user's profile from the account store; for a signed-in user the common
     * contacts are seeded (once), the old official contacts cleared (once) and the micro apps of
     * the user's organisations loaded.
     */
    @Override
    public void prepareUserData() {
        // A null user leaves userData null, which turns every entry check false and skips all the
        // steps below.
        userData = AccountManager.getInstance().getCurrentUser();
        if (userData != null) {
            // Starts its work on the background thread and returns at once.
            initCommonContacts();
            clearOfficialContactsOnce();
            // loadSettingApps iterates orgEmployees without a null check; this guard ensures the
            // list is non-null and non-empty.
            if (hasOrgEntry()) {
                loadSettingApps();
            }
        }
    }

    /**
     * Keeps the micro apps that all the user's organisations offer in their groups as organisation
     * 0's, which the chat's file menu reads.
     */
    private void loadSettingApps() {
        // One list shared by all the per-organisation answers; each answer appends to it, so each
        // later put holds everything answered so far.
        List<MicroAPPObject> apps = new ArrayList<>();
        for (OrgEmployeeExtensionObject org : userData.orgEmployees) {
            // Sends one request per organisation, all in flight together, so answers may arrive in
            // any order.
            ServiceLocator.getService(MicroAppIService.class).listSettingApps(org.orgId, new CallbackHandler<>(CallbackOf.of(orgApps -> {
                // Answers can arrive concurrently, so the append and the put happen under the
                // list's lock as one step. Example: three organisations answering with 2, 0 and 1
                // apps produce puts of 2, 2 and 3 apps.
                synchronized (apps) {
                    apps.addAll(orgApps);
                    OAInterface.getInstance().putMicroApps(0L, 4, apps);
                }
            })));
        }
    }

    @Override
    public void refreshUserData() {
        // Each refresh repeats the whole preparation, including a new round of app requests that
        // starts from an empty list.
        prepareUserData();
    }

    /** The contacts page has an entry once the user is known. */
    @Override
    public boolean hasContactEntry() {
        // True once prepareUserData has found a signed-in user, even one with no organisations.
        return userData != null;
    }

    /** The organisation entry shows when the user works in an organisation. */
    @Override
    public boolean hasOrgEntry() {
        // Reads the cached userData, so it reflects the last prepareUserData and not the live
        // account store.
        return userData != null && userData.orgEmployees != null && !userData.orgEmployees.isEmpty();
    }

    @Override
    public boolean isRecommendInfoEnabled() {
        // Tied to the organisation entry: true only when the cached user works in at least one
        // organisation.
        return hasOrgEntry();
    }

    @Override
    public void fetchMineTabInfo(Callback<MineTabInfo> callback) {
        // Only the mineTabInfo part of the home info reaches the callback.
        ServiceLocator.getService(HomeIService.class).getHomeInfo(new CallbackHandler<>(CallbackOf.of(info -> callback.onResult(info.mineTabInfo))));
    }

    /**
     * The prefix of the in-app routes below; each route's path is appended to it.
     */
    static final String Q = "https://qr.app.example";
    static final String PROFILE_URL = Q + "/user/profile.html";
    static final String PICKER_URL = Q + "/im/contact_select.html";
    static final String ORG_CONTACT_URL = Q + "/contact/org_contact.html";
    static final String SEARCH_URL = Q + "/contact/search.html";
    static final String REPORT_URL = Q + "/user/report.html";
    /**
     * The web-page route comes from ConfNavigator, not from Q.
     */
    static final String WEB_URL = ConfNavigator.WEB_PAGE_ROUTE;
    static final String ORG_TYPE_URL = Q + "/contact/select_org_type.html";
    /** The IM conversation friend requests arrive in. */
    static final String NEW_FRIEND_CONVERSATION_ID = "new_friend_notice";

    /**
     * Looks up the navigator artifact on every call. The rewriter gets the intent before the page
     * starts, as openConversation's lambda shows by adding an extra.
     */
    private static void open(Context context, String url, IntentRewriter rewriter) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to(url, rewriter);
    }

    /**
     * Starts the task on the thread artifact and returns at once; the task itself calls back, so
     * answers arrive on whatever thread it uses.
     */
    private static void runInBackground(Runnable task) {
        ((Thread) Doraemon.getArtifact("THREAD")).start(task);
    }

    @Override
    public void showUserProfile(Context context, long uid) {
        // All profile overloads open PROFILE_URL; only the rewriter, built from the arguments,
        // differs.
        open(context, PROFILE_URL, new ContactInterfaceImpl$1(this, uid));
    }

    @Override
    public void showUserProfile(Context context, UserProfileObject profile) {
        open(context, PROFILE_URL, new ContactInterfaceImpl$30(this, profile));
    }

    @Override
    public void showUserProfile(Context context, UserProfileObject profile, String sourceTitle) {
        open(context, PROFILE_URL, new ContactInterfaceImpl$45(this, profile, sourceTitle));
    }

    @Override
    public void showEmployeeProfile(Context context, long orgId, long uid, String staffId, int source) {
        open(context, PROFILE_URL, new ContactInterfaceImpl$36(this, orgId, uid, staffId, source));
    }

    @Override
    public void showNameCardProfile(Context context, long uid, String mobile, String name, boolean fromNameCard) {
        open(context, PROFILE_URL, new ContactInterfaceImpl$21(this, uid, mobile, name, fromNameCard));
    }

    /** The profile of someone known only by mobile and name. */
    @Override
    public void showMobileProfile(Context context, String mobile, String name) {
        open(context, PROFILE_URL, new ContactInterfaceImpl$11(this, mobile, name));
    }

    @Override
    public void openUserProfile(Activity activity, long uid, Bundle extras) {
        // Unlike the other profile openers, the uid travels as the long "user_id" in a navigation
        // options bundle, while the extras go to the rewriter.
        Bundle options = new Bundle();
        options.putLong("user_id", uid);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/user/profile.html", options, new ContactInterfaceImpl$13(this, extras));
    }

    @Override
    public void openMyProfile(Activity activity, Bundle extras) {
        open(activity, Q + "/user/my_profile.html", new ContactInterfaceImpl$14(this, extras));
    }

    @Override
    public void openProfileEditor(Activity activity, Bundle extras) {
        open(activity, Q + "/user/edit_profile.html", new ContactInterfaceImpl$15(this, extras));
    }

    @Override
    public void openMyQrCode(Activity activity, Bundle extras) {
        open(activity, Q + "/user/my_qrcode.html", new ContactInterfaceImpl$16(this, extras));
    }

    @Override
    public void showRobotProfile(Context context, long robotId, Bundle extras) {
        open(context, Q + "/robot/profile.html", new ContactInterfaceImpl$55(this, robotId, extras));
    }

    @Override
    public void showRobotTemplate(Context context, long templateId, Bundle extras) {
        open(context, Q + "/robot/template.html", new ContactInterfaceImpl$57(this, templateId, extras));
    }

    @Override
    public void chooseContacts(Activity activity, String conversationId, int chooseMode, int countLimit, int countLimitTips, boolean filterMyself, Bundle extras) {
        // The picker methods share PICKER_URL; what the picker does depends only on the arguments
        // its rewriter carries.
        open(activity, PICKER_URL, new ContactInterfaceImpl$3(this, extras, conversationId, filterMyself, chooseMode, countLimit, countLimitTips));
    }

    @Override
    public void chooseContacts(Activity activity, Bundle extras) {
        open(activity, PICKER_URL, new ContactInterfaceImpl$5(this, extras));
    }

    @Override
    public void choosePeople(Activity activity, int chooseMode, int countLimit, String title, String activityIdentify, int chooseAction, List selectedMembers, boolean canChooseCurrentUser, boolean filterMyself) {
        open(activity, PICKER_URL, new ContactInterfaceImpl$4(this, chooseMode, countLimit, title, activityIdentify, chooseAction, selectedMembers, canChooseCurrentUser, filterMyself));
    }

    @Override
    public void chooseFromUids(Activity activity, long orgId, String title, int chooseMode, int countLimit, long[] uids, long[] selectedUids, long[] disabledUids) {
        open(activity, PICKER_URL, new ContactInterfaceImpl$19(this, orgId, title, chooseMode, countLimit, uids, selectedUids, disabledUids));
    }

    @Override
    public void chooseDepartments(Activity activity, Bundle extras) {
        open(activity, Q + "/contact/choose_dept.html", new ContactInterfaceImpl$6(this, extras));
    }

    @Override
    public void chooseExternalContacts(Activity activity, Bundle extras) {
        open(activity, Q + "/contact/choose_external.html", new ContactInterfaceImpl$37(this, extras));
    }

    @Override
    public void openCategorySearch(Activity activity, boolean showCategorySearch) {
        open(activity, SEARCH_URL, new ContactInterfaceImpl$25(this, showCategorySearch));
    }

    @Override
    public void chooseByCategorySearch(Activity activity, boolean showCategorySearch, int chooseMode, int chooseAction, String activityIdentify) {
        open(activity, SEARCH_URL, new ContactInterfaceImpl$26(this, showCategorySearch, chooseMode, chooseAction, activityIdentify));
    }

    @Override
    public void showConversationMembers(Activity activity, String conversationId) {
        open(activity, Q + "/contact/conversation_members.html", new ContactInterfaceImpl$7(this, conversationId));
    }

    @Override
    public void openRegionPicker(Activity activity, Bundle extras) {
        open(activity, "https://qr.dingtalk.com/user/region_picker.html", new ContactInterfaceImpl$38(this, extras));
    }

    @Override
    public void openLabelSelect(Activity activity, Bundle extras) {
        open(activity, "https://qr.workapp.example/label_select.html", new ContactInterfaceImpl$47(this, extras));
    }

    @Override
    public DingtalkBaseFragment newSearchFragment() {
        // Both factories return a new ContactSearchFragment, so that class serves both return
        // types; each call makes a fresh instance.
        return new ContactSearchFragment();
    }

    @Override
    public AbsSearchBreadCrumbsFragment newBreadCrumbsSearchFragment() {
        return new ContactSearchFragment();
    }

    @Override
    public void openOrgContacts(Context context, long orgId) {
        // The organisation, department, external-contact, editor and CRM-follower screens all open
        // ORG_CONTACT_URL and differ only by their rewriter.
        open(context, ORG_CONTACT_URL, new ContactInterfaceImpl$20(this, orgId));
    }

    @Override
    public void openDeptContacts(Context context, String nodeName, long orgId) {
        open(context, ORG_CONTACT_URL, new ContactInterfaceImpl$27(this, nodeName, orgId));
    }

    @Override
    public void openExternalContacts(Activity activity, long orgId) {
        // This rewriter also receives the activity itself.
        open(activity, ORG_CONTACT_URL, new ContactInterfaceImpl$48(this, orgId, activity));
    }

    @Override
    public void openOrgContactEditor(Activity activity, Bundle extras) {
        open(activity, ORG_CONTACT_URL, new ContactInterfaceImpl$39(this, extras));
    }

    @Override
    public void chooseCrmFollower(Activity activity, Bundle extras) {
        open(activity, ORG_CONTACT_URL, new ContactInterfaceImpl$17(this, extras));
    }

    @Override
    public void openOrgInvite(Context context, long orgId) {
        open(context, Q + "/contact/org_invite.html", new ContactInterfaceImpl$28(this, orgId));
    }

    @Override
    public void openOrgManage(Activity activity, long orgId, boolean canManage) {
        open(activity, Q + "/contact/manage_org.html", new ContactInterfaceImpl$41(this, orgId, canManage));
    }

    @Override
    public void openOrgSettings(Activity activity, long orgId) {
        open(activity, Q + "/contact/org_settings.html", new ContactInterfaceImpl$50(this, orgId));
    }

    @Override
    public void openCorpPage(Context context, String corpId) {
        open(context, Q + "/contact/corp.html", new ContactInterfaceImpl$51(this, corpId));
    }

    @Override
    public void addStaff(Activity activity, long orgId, OrgNodeItemObject node, String activityIdentify) {
        open(activity, Q + "/contact/manage_staff.html", new ContactInterfaceImpl$53(this, orgId, node, activityIdentify));
    }

    @Override
    public void createOrg(Activity activity, Bundle extras) {
        open(activity, Q + "/contact/create_org.html", new ContactInterfaceImpl$22(this, extras));
    }

    @Override
    public void openJoinOrg(Activity activity, Bundle extras) {
        open(activity, Q + "/contact/join_org.html", new ContactInterfaceImpl$18(this, extras));
    }

    @Override
    public void openOrgApplyList(Activity activity, Bundle extras) {
        open(activity, Q + "/page/orgapplylist", new ContactInterfaceImpl$44(this, extras));
    }

    /** Opens the organisation type screen; the industry chosen there comes back by broadcast. */
    @Override
    public void selectOrgType(Activity activity, Bundle extras, DataCallback<IndustryObject> callback) {
        // Registered before the screen opens so that its broadcast cannot be missed. Each call
        // adds a new receiver, so two calls before a result leave two registered, and the next
        // broadcast on ACTION reaches both callbacks.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new OrgTypeResultReceiver(callback), new IntentFilter(OrgTypeResultReceiver.ACTION));
        open(activity, ORG_TYPE_URL, new ContactInterfaceImpl$42(this, extras));
    }

    @Override
    public void openPhonebook(Activity activity, Bundle extras) {
        open(activity, Q + "/contact/phonebook.html", new ContactInterfaceImpl$40(this, extras));
    }

    @Override
    public void openContactSettings(Activity activity, Bundle extras) {
        open(activity, Q + "/contact/settings.html", new ContactInterfaceImpl$56(this, extras));
    }

    @Override
    public void report(Context context, int itemType, String itemId) {
        // Both report overloads open REPORT_URL; the second also passes ownerId to its rewriter.
        open(context, REPORT_URL, new ContactInterfaceImpl$2(this, itemType, itemId));
    }

    @Override
    public void report(Context context, int itemType, String itemId, String ownerId) {
        open(context, REPORT_URL, new ContactInterfaceImpl$58(this, itemType, itemId, ownerId));
    }

    @Override
    public void openWebPage(Context context, String url, String title) {
        // The web page and the feedback page both go through WEB_URL, told apart by their
        // rewriters.
        open(context, WEB_URL, new ContactInterfaceImpl$43(this, url, title));
    }

    @Override
    public void openFeedback(Context context) {
        open(context, WEB_URL, new ContactInterfaceImpl$54(this));
    }

    /** Starts the app over at the home screen, the task cleared. */
    @Override
    public void restart(Context context, Bundle extras) {
        open(context, Q + "/page/home", new ContactInterfaceImpl$23(this, extras));
    }

    /** The mobile change that follows a checked password. */
    @Override
    public void startChangeMobile(Activity activity, String password) {
        // The password is carried to the next screen only through the rewriter.
        open(activity, Q + "/user/change_mobile.html", new ContactInterfaceImpl$24(this, password));
    }

    @Override
    public void openBurnChatSettings(Activity activity) {
        open(activity, Q + "/im/burn_chat_settings.html", new ContactInterfaceImpl$8(this));
    }

    @Override
    public void openFriendRequests(Context context) {
        open(context, Q + "/page/friendrequest", new ContactInterfaceImpl$9(this));
    }

    @Override
    public void openConversation(Conversation conversation) {
        // Uses the application context from AppContext, not a caller's, and passes only the
        // conversation id as "conversation_id"; a null conversation throws here.
        open(AppContext.getInstance().getContext(), Q + "/page/conversation",
                intent -> intent.putExtra("conversation_id", conversation.conversationId()));
    }

    /** A user's current profile from the server (then cached). */
    @Override
    public void fetchUserProfile(long uid, DataCallback<UserProfileObject> callback) {
        // The result goes through a callback built around the given one rather than straight back.
        ContactDataManager.getInstance().fetchUserProfile(uid, new ContactInterfaceImpl$12(this, callback));
    }

    /** The users' profiles, from the cache when it has all of them. */
    @Override
    public void fetchUserProfiles(List<Long> uids, DataCallback<List<UserProfileObject>> callback) {
        // Passes refresh as false, so a cached answer may be used.
        getUserProfileList(uids, callback, false);
    }

    @Override
    public void getUserProfileList(List<Long> uids, DataCallback<List<UserProfileObject>> callback, boolean refresh) {
        // Passes the refresh flag through unchanged; fetchContactWrappers calls this with its own
        // refresh flag.
        ContactDataManager.getInstance().fetchUserProfiles(uids, refresh, callback);
    }

    @Override
    public UserProfileObject getCachedUserProfile(long uid) {
        // A synchronous lookup that starts no fetch.
        return ContactDataManager.getInstance().getCachedUserProfile(uid);
    }

    /** The users' profiles merged with their employee records in an organisation. */
    @Override
    public void fetchContactWrappers(List<Long> uids, long orgId, boolean includeLocal, boolean refresh, DataCallback<List<ContactWrapper>> callback) {
        // Two steps: profiles are fetched first with the same refresh flag, and the callback given
        // there holds uids, orgId, includeLocal, refresh and the caller's callback for the next
        // step.
        getUserProfileList(uids, new ContactInterfaceImpl$10(this, uids, orgId, includeLocal, refresh, callback), refresh);
    }

    @Override
    public void getUserProfileExtension(long uid, long orgId, DataCallback<UserProfileExtensionObject> callback) {
        // This method reads no cache; the request goes straight to getUserProfileWithOrgs.
        ServiceLocator.getService(UserIService.class).getUserProfileWithOrgs(uid, orgId, new ContactInterfaceImpl$29(this, callback));
    }

    /** The signed-in user's record in an organisation; null when the user is not in it. */
    @Override
    public OrgEmployeeExtensionObject getOrgEmployeeExtension(long orgId) {
        // Reads the account store afresh instead of userData, so it can see organisations the
        // cached profile does not yet have.
        UserProfileExtensionObject user = AccountManager.getInstance().getCurrentUser();
        if (user != null && user.orgEmployees != null) {
            for (OrgEmployeeExtensionObject org : user.orgEmployees) {
                // The first match wins; a signed-out user, a null organisation list or an unknown
                // orgId all give null.
                if (org.orgId == orgId) {
                    return org;
                }
            }
        }
        return null;
    }

    @Override
    public ContactUserObject getContactUser(long uid) {
        return ContactDataManager.getInstance().getContactUser(uid);
    }

    @Override
    public void fetchUserIdentities(List<UserIdentityObject> identities, DataCallback<List<UserIdentityObject>> callback) {
        // The caller's DataCallback is wrapped in a CallbackHandler directly, with no extra
        // processing.
        ServiceLocator.getService(UserIService.class).getUserIdentities(identities, new CallbackHandler<>(callback));
    }

    @Override
    public void getOrgConversations(long orgId, int offset, int count, DataCallback<List<OrgConversation>> callback) {
        // Returns at once, and the background task makes the call and answers the callback;
        // generateSpaceId and applyNewDingtalkId follow the same pattern.
        runInBackground(new ContactInterfaceImpl$32(this, callback, orgId, offset, count));
    }

    @Override
    public void generateSpaceId(long ownerId, String bizType, String bizId, DataCallback<Long> callback) {
        runInBackground(new ContactInterfaceImpl$31(this, callback, ownerId, bizType, bizId));
    }

    @Override
    public void applyNewDingtalkId(String newId, DataCallback<Void> callback) {
        runInBackground(new ContactInterfaceImpl$33(this, callback, newId));
    }

    /** Copies the aliases the IM users carry into the stored profiles. */
    @Override
    public void updateUserAliases(List<User> users) {
        // Returns before the aliases are copied, because the work runs on the background thread.
        runInBackground(new ContactInterfaceImpl$34(this, users));
    }

    @Override
    public void initCommonContacts() {
        runInBackground(new ContactInterfaceImpl$35(this));
    }

    /** Reads the friend requests' unread count and shows or hides the new-friend widget. */
    @Override
    public void refreshNewFriendBadge() {
        // Looks the conversation up by the fixed NEW_FRIEND_CONVERSATION_ID; the callback does the
        // rest when the conversation arrives.
        IMEngine.getIMService(ConversationService.class).getConversation(new ContactInterfaceImpl$49(this), NEW_FRIEND_CONVERSATION_ID);
    }

    @Override
    public void clearOfficialContactsOnce() {
        // Calls run() directly, so the task runs on the calling thread, unlike initCommonContacts,
        // which goes through runInBackground; prepareUserData waits for it.
        new ContactInterfaceImpl$52(this).run();
    }

    @Override
    public String getNodeKey(OrgNodeItemObject node) {
        // Both node helpers only delegate to OrgNodeUtils, giving the key and the key type for a
        // node.
        return OrgNodeUtils.getKeyword(node);
    }

    @Override
    public int getNodeKeyType(OrgNodeItemObject node) {
        return OrgNodeUtils.getKeyType(node);
    }

    /** Uploads the device's address book to be matched against the users. */
    @Override
    public void uploadPhonebook(Context context, DataCallback<PhonebookResultObject> callback) {
        // The address book is read on the calling thread, while the argument is evaluated, before
        // the upload starts.
        PhonebookProvider.getInstance().uploadPhonebook(ContactProvider.getInstance().readAddressBook(context), callback);
    }

    @Override
    public void putString(String key, String value) {
        // Key layout "contact_<uid>_<key>": uid 42 and key "tab" give "contact_42_tab", so each
        // account keeps its own values and reads only its own.
        PreferenceUtils.putString("contact_" + AccountManager.getInstance().getCurrentUid() + "_" + key, value);
    }

    @Override
    public String getString(String key) {
        // Null when nothing was stored under that key for the current user.
        return PreferenceUtils.getString("contact_" + AccountManager.getInstance().getCurrentUid() + "_" + key, null);
    }

    /** The token comes from the security SDK, made off the main thread; the answer comes on it. */
    @Override
    public void fetchWua(Context context, DataCallback<String> callback) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(() -> {
            // The current time in milliseconds, as a decimal string, is the argument to the
            // security component; this call runs on the background thread.
            String token = SecurityGuardManager.getInstance(context).getSecurityBodyComp().getSecurityBodyData(String.valueOf(System.currentTimeMillis()));
            // The answer is posted to the main thread whether or not a token came back.
            MainThreadHandler.getInstance().post(() -> {
                if (token == null) {
                    // A null token is reported as an exception with code "2" rather than as null
                    // data.
                    callback.onException("2", "no wua token");
                } else {
                    callback.onDataReceived(token);
                }
            });
        });
    }

    /** On (1) unless the storage key "hydro_mode" says otherwise. */
    @Override
    public int getHydroMode() {
        // getStorage is inherited; a missing key gives the default of 1.
        String mode = getStorage().getValue("hydro_mode");
        // Any stored value is parsed as a decimal int, so "0" gives 0; a non-numeric value throws
        // NumberFormatException.
        return mode == null ? 1 : Integer.parseInt(mode);
    }
}
