/*
 * Declares the contact module's API as abstract methods, and both static getters return
 * ContactInterfaceImpl.getInstance(), so callers work against this type only. Screen methods take
 * a Context or Activity, often with a Bundle of extras. Data methods either return a value
 * directly or deliver it later through a DataCallback or Callback. Two parts are concrete:
 * Storage, a stateless wrapper over a private SharedPreferences file, and chooseUserIdentities,
 * which passes straight to ActivityRunner.
 */
package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.model.IndustryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.user.impl.ContactInterfaceImpl;
import com.alibaba.android.user.model.PhonebookResultObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.User;

import java.util.List;

import unnamed.Callback;
import unnamed.ContactUserObject;
import unnamed.ContactWrapper;
import unnamed.DataCallback;
import unnamed.MineTabInfo;
import unnamed.OrgConversation;
import unnamed.AppContext;

/** The contact module's entry points; ContactInterfaceImpl carries them out. */
public abstract class ContactInterface {
    /**
     * getInterfaceImpl below returns the result of the same call, so the two getters are
     * interchangeable.
     */
    public static ContactInterface getInstance() {
        return ContactInterfaceImpl.getInstance();
    }

    public static ContactInterface getInterfaceImpl() {
        return ContactInterfaceImpl.getInstance();
    }

    public abstract void startAddFriend(Context context);

    public abstract void prepareUserData();

    public abstract void refreshUserData();

    public abstract boolean hasContactEntry();

    public abstract boolean hasOrgEntry();

    public abstract boolean isRecommendInfoEnabled();

    /**
     * The tab info arrives through the callback, not as a return value.
     */
    public abstract void fetchMineTabInfo(Callback<MineTabInfo> callback);

    public enum ManageStaffMode {
        ADD_STAFF
    }

    // profiles

    public abstract void showUserProfile(Context context, long uid);

    /**
     * The overloads start from a uid, from a profile already in hand, or from a profile plus a
     * sourceTitle.
     */
    public abstract void showUserProfile(Context context, UserProfileObject profile);

    public abstract void showUserProfile(Context context, UserProfileObject profile, String sourceTitle);

    public abstract void showEmployeeProfile(Context context, long orgId, long uid, String staffId, int source);

    public abstract void showNameCardProfile(Context context, long uid, String mobile, String name, boolean fromNameCard);

    public abstract void showMobileProfile(Context context, String mobile, String name);

    public abstract void openUserProfile(Activity activity, long uid, Bundle extras);

    public abstract void openMyProfile(Activity activity, Bundle extras);

    public abstract void openProfileEditor(Activity activity, Bundle extras);

    public abstract void openMyQrCode(Activity activity, Bundle extras);

    public abstract void showRobotProfile(Context context, long robotId, Bundle extras);

    public abstract void showRobotTemplate(Context context, long templateId, Bundle extras);

    // pickers

    public abstract void chooseContacts(Activity activity, String conversationId, int chooseMode, int countLimit, int countLimitTips, boolean filterMyself, Bundle extras);

    /**
     * Bundle-only form of chooseContacts; the other form takes the conversation, mode, count
     * limits and self-filter as separate arguments.
     */
    public abstract void chooseContacts(Activity activity, Bundle extras);

    public abstract void choosePeople(Activity activity, int chooseMode, int countLimit, String title, String activityIdentify, int chooseAction, List selectedMembers, boolean canChooseCurrentUser, boolean filterMyself);

    /**
     * The candidates come as uids, and selectedUids and disabledUids are passed as separate arrays
     * beside them.
     */
    public abstract void chooseFromUids(Activity activity, long orgId, String title, int chooseMode, int countLimit, long[] uids, long[] selectedUids, long[] disabledUids);

    public abstract void chooseDepartments(Activity activity, Bundle extras);

    public abstract void chooseExternalContacts(Activity activity, Bundle extras);

    public abstract void openCategorySearch(Activity activity, boolean showCategorySearch);

    public abstract void chooseByCategorySearch(Activity activity, boolean showCategorySearch, int chooseMode, int chooseAction, String activityIdentify);

    public abstract void showConversationMembers(Activity activity, String conversationId);

    public abstract void openRegionPicker(Activity activity, Bundle extras);

    public abstract void openLabelSelect(Activity activity, Bundle extras);

    /**
     * Returns the base fragment type, whereas newBreadCrumbsSearchFragment returns the subtype
     * that also takes showNode.
     */
    public abstract DingtalkBaseFragment newSearchFragment();

    public abstract AbsSearchBreadCrumbsFragment newBreadCrumbsSearchFragment();

    // organisations

    public abstract void openOrgContacts(Context context, long orgId);

    public abstract void openDeptContacts(Context context, String nodeName, long orgId);

    public abstract void openExternalContacts(Activity activity, long orgId);

    public abstract void openOrgContactEditor(Activity activity, Bundle extras);

    public abstract void chooseCrmFollower(Activity activity, Bundle extras);

    public abstract void openOrgInvite(Context context, long orgId);

    public abstract void openOrgManage(Activity activity, long orgId, boolean canManage);

    public abstract void openOrgSettings(Activity activity, long orgId);

    public abstract void openCorpPage(Context context, String corpId);

    /**
     * Takes the organisation node as an OrgNodeItemObject, together with the caller's
     * activityIdentify text.
     */
    public abstract void addStaff(Activity activity, long orgId, OrgNodeItemObject node, String activityIdentify);

    public abstract void createOrg(Activity activity, Bundle extras);

    public abstract void openJoinOrg(Activity activity, Bundle extras);

    public abstract void openOrgApplyList(Activity activity, Bundle extras);

    /** The organisation-creation step that picks the industry; the choice goes to the callback. */
    public abstract void selectOrgType(Activity activity, Bundle extras, DataCallback<IndustryObject> callback);

    public abstract void openPhonebook(Activity activity, Bundle extras);

    public abstract void openContactSettings(Activity activity, Bundle extras);

    // other screens

    public abstract void report(Context context, int itemType, String itemId);

    /**
     * The same as the three-argument report, with an ownerId added.
     */
    public abstract void report(Context context, int itemType, String itemId, String ownerId);

    public abstract void openWebPage(Context context, String url, String title);

    public abstract void openFeedback(Context context);

    public abstract void restart(Context context, Bundle extras);

    public abstract void startChangeMobile(Activity activity, String password);

    public abstract void openBurnChatSettings(Activity activity);

    public abstract void openFriendRequests(Context context);

    /**
     * Takes no Context, unlike the other screen methods here.
     */
    public abstract void openConversation(Conversation conversation);

    // data

    public abstract void fetchUserProfile(long uid, DataCallback<UserProfileObject> callback);

    /**
     * Batch form of fetchUserProfile: one callback delivers the whole list.
     */
    public abstract void fetchUserProfiles(List<Long> uids, DataCallback<List<UserProfileObject>> callback);

    /**
     * Like fetchUserProfiles, with a refresh flag placed after the callback.
     */
    public abstract void getUserProfileList(List<Long> uids, DataCallback<List<UserProfileObject>> callback, boolean refresh);

    /**
     * Returns directly with no callback, unlike fetchUserProfile.
     */
    public abstract UserProfileObject getCachedUserProfile(long uid);

    /**
     * includeLocal and refresh are separate flags, and the results come back as ContactWrapper
     * items.
     */
    public abstract void fetchContactWrappers(List<Long> uids, long orgId, boolean includeLocal, boolean refresh, DataCallback<List<ContactWrapper>> callback);

    public abstract void getUserProfileExtension(long uid, long orgId, DataCallback<UserProfileExtensionObject> callback);

    /**
     * Keyed by orgId alone, with no uid argument, and returned directly.
     */
    public abstract OrgEmployeeExtensionObject getOrgEmployeeExtension(long orgId);

    public abstract ContactUserObject getContactUser(long uid);

    public abstract void fetchUserIdentities(List<UserIdentityObject> identities, DataCallback<List<UserIdentityObject>> callback);

    /**
     * Paged by offset and count: with count 20, offset 40 asks for the third page.
     */
    public abstract void getOrgConversations(long orgId, int offset, int count, DataCallback<List<OrgConversation>> callback);

    /**
     * The new id comes back as a Long through the callback.
     */
    public abstract void generateSpaceId(long ownerId, String bizType, String bizId, DataCallback<Long> callback);

    public abstract void applyNewDingtalkId(String newId, DataCallback<Void> callback);

    public abstract void updateUserAliases(List<User> users);

    public abstract void initCommonContacts();

    public abstract void refreshNewFriendBadge();

    public abstract void clearOfficialContactsOnce();

    /**
     * getNodeKey and getNodeKeyType both take the same node; one gives its key text and the other
     * an int type.
     */
    public abstract String getNodeKey(OrgNodeItemObject node);

    public abstract int getNodeKeyType(OrgNodeItemObject node);

    public abstract void uploadPhonebook(Context context, DataCallback<PhonebookResultObject> callback);


    /** A value the contact module keeps for the signed-in user across restarts. */
    public abstract void putString(String key, String value);

    /**
     * The read side of putString, using the same key text.
     */
    public abstract String getString(String key);

    /** Hydro mode value: pages load their resources through the web view only. */
    public static final int HYDRO_MODE_OFF = 0;

    /** Fetches the device-risk (WUA) token. */
    public abstract void fetchWua(Context context, DataCallback<String> callback);

    /** The Hydro loader's mode (HYDRO_MODE_OFF or on), as configured in the storage key "hydro_mode". */
    public abstract int getHydroMode();

    /** The contact module's key/value storage, kept across restarts. */
    public static Storage getStorage() {
        // Always the same Storage object, created when the class loads.
        return Storage.INSTANCE;
    }

    /**
     * The private constructor keeps INSTANCE the only instance; it holds no state of its own, so
     * every read and write meets in the same preferences file.
     */
    public static final class Storage {
        static final Storage INSTANCE = new Storage();

        private Storage() {
        }

        /**
         * Looked up on every call rather than kept in a field, so the context from AppContext must
         * be set before the first read or write.
         */
        private static android.content.SharedPreferences prefs() {
            return AppContext.getInstance().getContext().getSharedPreferences("contact_storage", Context.MODE_PRIVATE);
        }

        public String getValue(String key) {
            // null when the key was never set or has been removed.
            return prefs().getString(key, null);
        }

        public void setValue(String key, String value) {
            // apply() changes memory at once and writes to disk in the background, so a following
            // getValue sees the new value, but write errors are not reported; a null value removes
            // the key.
            prefs().edit().putString(key, value).apply();
        }
    }

    /** Opens the contact chooser with its extras and the identities already chosen. */
    public void chooseUserIdentities(Context context, Bundle extras, java.util.ArrayList<UserIdentityObject> identities) {
        // Concrete, so every implementation opens the same chooser; the extras and the identity
        // list go to ActivityRunner as given.
        unnamed.ActivityRunner.chooseUserIdentities(context, extras, identities);
    }
}
