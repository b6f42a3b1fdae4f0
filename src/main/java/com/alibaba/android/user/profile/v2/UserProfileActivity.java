/*
 * Shows one user's profile screen and keeps it current. onCreate reads the intent extras,
 * registers one local broadcast receiver for every action in ACTIONS and wires the click
 * listeners. It then loads the profile at once when it has a uid, or first resolves the uid from a
 * mobile and goes on through onUidResolved. loadProfile runs the cached copy and then the server
 * copy on a worker group, and refreshViews rebuilds the name, avatar, rows and button visibility
 * from userProfile. refreshActionButton picks the main button from friendRequestStatus and the
 * user's permissions. The static helpers take the activity as an argument, so listener and
 * callback objects can reach its fields and views.
 */
package com.alibaba.android.user.profile.v2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.android.dingtalk.userbase.model.CrmContactObject;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cmailbase.mail.MailProfile;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.Navigator;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.CallbackHandler;
import unnamed.CallbackOf;
import unnamed.FriendProvider;
import unnamed.FriendRequestHelper;
import unnamed.IMRequest;
import unnamed.MessageActionAdapter;
import unnamed.ProfileCacheManager;
import unnamed.R;
import unnamed.ReportManager;
import unnamed.ServiceLocator;
import unnamed.ToastUtils;
import unnamed.UserInfoProvider;

/**
 * A user's profile, opened by user_id (with org_id), or by user_mobile (and user_name) for a
 * number whose user is found first. The cached copy shows first, then the server's with the alias
 * the viewer gave; below the name come the mobile, the organisations (departments, manager, mail,
 * extra fields), certified organisations, CRM contacts and external-contact records, and at the
 * bottom the actions: message or friend request, DING, chat, service call and invite.
 */
public class UserProfileActivity extends DingtalkBaseActivity {
    static final String TAG = "UserProfile";
    static final String ACTIVITY_IDENTIFY = "UserProfileActivity";
    /**
     * Every action here is added to the receiver's filter in onCreate; a broadcast whose action is
     * not in this list never reaches the receiver.
     */
    private static final String[] ACTIONS = {"com.workapp.alias_change", "com.workapp.user_profile_change",
            "action_friend_request_status_changed", "finish_chat", "com.workapp.concern.list.item.add",
            "com.workapp.concern.list.item.delete", "com.workapp.black.list.item.add", "com.workapp.black.list.item.delete",
            "action_share_mobile", "com.workapp.org.external.update", "com.workapp.org.external.added",
            "com.workapp.org.external.delete", "action_key_select_labels"};
    UserProfileExtensionObject userProfile;
    /**
     * 0 until a uid is known; it is set only through updateUid, so isSelf always follows it.
     */
    long uid;
    long orgId;
    boolean isSelf;
    /** The device cannot place calls: a contact's number may only be copied or saved. */
    boolean callDisabled;
    /**
     * When false, refreshViews leaves out the mobile row, even if the profile has a mobile.
     */
    boolean shareMobile = true;
    boolean ignoreFriendRequestChange;
    /**
     * Null until refreshFriendStatus answers; refreshActionButton treats null like having no
     * request and offers to send one.
     */
    FriendRequestObject.FriendRequestStatus friendRequestStatus;
    /**
     * -1 when the intent did not carry a position.
     */
    int friendRequestPosition;
    /** The request the profile was opened from, if any. */
    FriendRequestObject extraInfo;
    IMRequest chatRequest;
    List<OrgEmployeeExtensionObject> externalEmployees;
    /**
     * Calling code to region name. It stays null until the regions are loaded, and until then
     * regionOf returns null, so mobiles show without a region.
     */
    Map<String, String> regions;
    TelBizNumInfo bizNumInfo;
    MailProfile profileInfo;
    String displayName;
    TextView nameView;
    View contentView;
    View titleView;
    boolean isLayoutAdjusted;
    int scrollOffset;
    int actionBarHeight;
    int maxScrollY;
    final TypedValue typedValue = new TypedValue();
    TextView actionTextView;
    View actionButton;
    private String mobile;
    private ViewGroup rowsView;
    private ViewGroup externalRowsView;
    private UserProfileActivity$41 receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        contentView = findViewById(R.id.profile_scroll);
        titleView = findViewById(R.id.profile_title);
        nameView = findViewById(R.id.tv_profile_name);
        rowsView = findViewById(R.id.profile_rows);
        externalRowsView = findViewById(R.id.profile_external_rows);
        actionButton = findViewById(R.id.profile_action);
        actionTextView = findViewById(R.id.tv_profile_action);
        Intent intent = getIntent();
        // Goes through updateUid, so isSelf is set together with uid before any of the code below
        // reads it.
        updateUid(this, intent.getLongExtra("user_id", 0L));
        orgId = intent.getLongExtra("org_id", 0L);
        mobile = intent.getStringExtra("user_mobile");
        displayName = intent.getStringExtra("user_name");
        friendRequestPosition = intent.getIntExtra("friend_request_position", -1);
        extraInfo = (FriendRequestObject) intent.getSerializableExtra("friend_request");
        ignoreFriendRequestChange = intent.getBooleanExtra("ignore_friend_request_change", false);
        // Decided once from the device's telephony feature, not from any setting.
        callDisabled = !getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        profileInfo = MailInterface.getInstance().getMailProfile();
        // Registered for all of ACTIONS here and unregistered only in onDestroy.
        // LocalBroadcastManager keeps a reference to the receiver, and through it the activity,
        // until then.
        receiver = new UserProfileActivity$41(this);
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new UserProfileActivity$4(this, findViewById(R.id.profile_spacer)));
        findViewById(R.id.tv_profile_medal).setOnClickListener(new UserProfileActivity$10(this));
        findViewById(R.id.tv_profile_vip).setOnClickListener(new UserProfileActivity$13(this));
        View.OnClickListener sendMessage = new UserProfileActivity$40(this);
        View.OnClickListener friendAction = new UserProfileActivity$46(this);
        // each listener acts only on its own tags: send message, or send / accept a request
        actionButton.setOnClickListener(v -> {
            sendMessage.onClick(v);
            friendAction.onClick(v);
        });
        findViewById(R.id.btn_profile_ding).setOnClickListener(new UserProfileActivity$12(this));
        findViewById(R.id.btn_profile_chat).setOnClickListener(new UserProfileActivity$28(this));
        findViewById(R.id.btn_profile_phone).setOnClickListener(new UserProfileActivity$49(this));
        findViewById(R.id.btn_profile_invite).setOnClickListener(new UserProfileActivity$5(this));
        findViewById(R.id.btn_profile_external).setOnClickListener(new UserProfileActivity$47(this));
        thread().start(new UserProfileActivity$20(this));
        // With a uid, the profile loads at once. With only a mobile, the name line shows the given
        // name, or else the mobile, while a worker looks up the user. With neither, nothing is
        // loaded.
        if (uid > 0) {
            loadProfile(true);
        } else if (!TextUtils.isEmpty(mobile)) {
            nameView.setText(TextUtils.isEmpty(displayName) ? mobile : displayName);
            thread().start(new UserProfileActivity$52(this, mobile));
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; without it, broadcasts would keep arriving at a
        // finished activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Null unless a chat request was started; cancelling stops it from completing after the
        // screen is gone.
        if (chatRequest != null) {
            chatRequest.cancel();
        }
        super.onDestroy();
    }

    private static com.alibaba.doraemon.threadpool.Thread thread() {
        return (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
    }

    /** The cached copy (when asked) and then the server's, in this order on one worker. */
    private void loadProfile(boolean withCache) {
        showLoadingDialog();
        com.alibaba.doraemon.threadpool.Thread thread = thread();
        // The group name is built from the current uid, so updateUid must run first; for example,
        // uid 42 gives the group "UserProfile42".
        thread.addThread2Group(TAG + uid);
        if (withCache) {
            thread.start(new UserProfileActivity$50(this, uid));
        }
        thread.start(() -> ServiceLocator.getService(UserIService.class)
                .getUserProfileExtension(uid, new CallbackHandler<>(new UserProfileActivity$1(this))));
        // One's own profile has no friend request to look up.
        if (!isSelf) {
            refreshFriendStatus(this, uid);
        }
    }

    void reloadProfile() {
        // There is nothing to reload before a uid is known, as when a profile opened by mobile is
        // still being resolved.
        if (uid <= 0) {
            return;
        }
        // Skips the cache, because after a change only the server's copy is current.
        loadProfile(false);
        if (isSelf) {
            // the account's own copy follows the change too
            UserInfoProvider.getInstance().refreshOwnProfile(new CallbackOf<>(data -> {
            }, (code, reason) -> ToastUtils.showError(code, reason)));
        }
    }

    static void updateUid(UserProfileActivity activity, long uid) {
        activity.uid = uid;
        // The uid > 0 test keeps an unknown uid of 0 from ever counting as self, even if the
        // current uid is also 0.
        activity.isSelf = uid > 0 && uid == AccountManager.getInstance().getCurrentUid();
    }

    /** The uid found for the mobile the profile was opened with. */
    static void onUidResolved(UserProfileActivity activity, long uid) {
        // Runs on the UI thread whatever thread calls it, because loadProfile shows a dialog and
        // starts the work that later updates the views.
        activity.runOnUiThread(() -> {
            updateUid(activity, uid);
            activity.loadProfile(true);
        });
    }

    /** The uid of the cached user with this mobile, 0 when none. */
    static long cachedUidOfMobile(String mobile) {
        return ProfileCacheManager.getInstance().getUserCache().uidOfMobile(mobile);
    }

    /** The alias step ended: the profile as now shown is kept for the next visit. */
    static void onAliasFetched(UserProfileActivity activity) {
        thread().start(new UserProfileActivity$45(activity));
    }

    static void onExternalContact(UserProfileActivity activity) {
        // The records are stored and the rows rebuilt on the UI thread. A failure leaves the
        // external rows as they were.
        ServiceLocator.getService(UserIService.class).listExternalContacts(activity.uid, new CallbackHandler<>(new CallbackOf<>(
                records -> activity.runOnUiThread(() -> {
                    activity.externalEmployees = records;
                    showExternalContacts(activity, records);
                }), (code, reason) -> {
                })));
    }

    static void adjustLayout(UserProfileActivity activity) {
        activity.isLayoutAdjusted = true;
    }

    /**
     * Tries the alias, then the nick, then the name from the intent, then the mobile. For example,
     * with an empty alias and the nick "Lee" it returns "Lee". refreshViews stores the result back
     * in displayName.
     */
    String resolveDisplayName() {
        if (userProfile != null && !TextUtils.isEmpty(userProfile.alias)) {
            return userProfile.alias;
        }
        if (userProfile != null && !TextUtils.isEmpty(userProfile.nick)) {
            return userProfile.nick;
        }
        return TextUtils.isEmpty(displayName) ? mobile : displayName;
    }

    static void setDisplayName(UserProfileActivity activity, String name) {
        activity.displayName = name;
    }

    /** The name shown; under an alias the nick follows on its own line. */
    void refreshNameViews() {
        nameView.setText(displayName);
        TextView nickView = findViewById(R.id.tv_profile_nick);
        // The nick gets its own line only when both an alias and a nick exist. With the alias
        // "Ann" and the nick "anna", the name shows "Ann" and the second line shows the prefix
        // followed by "anna".
        boolean showNick = userProfile != null && !TextUtils.isEmpty(userProfile.alias) && !TextUtils.isEmpty(userProfile.nick);
        nickView.setText(showNick ? getString(R.string.nick_prefix) + userProfile.nick : null);
        nickView.setVisibility(showNick ? View.VISIBLE : View.GONE);
    }

    void refreshViews() {
        if (userProfile == null) {
            return;
        }
        // The name is resolved before the name views are refreshed, because refreshNameViews only
        // shows displayName.
        setDisplayName(this, resolveDisplayName());
        refreshNameViews();
        AvatarImageView avatarView = findViewById(R.id.profile_avatar);
        String avatarUrl = null;
        try {
            // An empty media id, or one that fails to convert, gives a null URL, and the image
            // loader is then called with null.
            avatarUrl = TextUtils.isEmpty(userProfile.avatarMediaId) ? null : MediaIdManager.transferToHttpUrl(userProfile.avatarMediaId);
        } catch (MediaIdEncodingException e) {
            avatarUrl = null;
        }
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(avatarView, avatarUrl, null);
        // The avatar is clickable only when there is a media id to open.
        avatarView.setOnClickListener(TextUtils.isEmpty(userProfile.avatarMediaId) ? null : new UserProfileActivity$25(this, userProfile.avatarMediaId));
        // Rows are cleared first, so rebuilding them, as onRegionLoaded does, never duplicates
        // them.
        rowsView.removeAllViews();
        List<OrgEmployeeExtensionObject> orgs = userProfile.orgEmployees;
        // The mobile row is given to the same listener type as phone properties, flagged as a
        // phone and not a link, with the first organisation as context (null when there is none).
        if (shareMobile && !TextUtils.isEmpty(userProfile.mobile)) {
            OrgExtPropertyObject phone = new OrgExtPropertyObject();
            phone.itemValue = userProfile.mobile;
            String region = regionOf(userProfile.mobile);
            // For example, "+44-7700" shows as "+44-7700 (X)" when the regions map "44" to X; with
            // no region found, only the mobile is shown.
            addRow(rowsView, "mobile", userProfile.mobile + (region == null ? "" : " (" + region + ")"),
                    new UserProfileActivity$27(this, false, phone, true, orgs == null || orgs.isEmpty() ? null : orgs.get(0)));
        }
        // The null test sits in the loop condition, so a missing list simply adds no organisation
        // rows.
        for (int i = 0; orgs != null && i < orgs.size(); i++) {
            OrgEmployeeExtensionObject org = orgs.get(i);
            addRow(rowsView, "org_" + i, org.orgName, null);
            for (int j = 0; org.nodeItemObjectList != null && j < org.nodeItemObjectList.size(); j++) {
                OrgNodeItemObject node = org.nodeItemObjectList.get(j);
                // Tags combine the organisation index and the row index, e.g. "dept_0_1" for the
                // second department of the first organisation, so every row's tag is distinct.
                addRow(rowsView, "dept_" + i + "_" + j, node.nodeName, new UserProfileActivity$29(this, node, org));
            }
            // A manager row appears only when masterUid is positive.
            if (org.masterUid > 0) {
                addRow(rowsView, "manager_" + i, getString(R.string.profile_manager), new UserProfileActivity$30(this, org));
            }
            if (!TextUtils.isEmpty(org.orgEmail)) {
                addRow(rowsView, "email_" + i, org.orgEmail, new UserProfileActivity$31(this, org.orgEmail));
            }
            for (int k = 0; org.extPropertyList != null && k < org.extPropertyList.size(); k++) {
                OrgExtPropertyObject property = org.extPropertyList.get(k);
                // The listener is told from the property's type whether the value is a link or a
                // phone, so other types get neither behaviour.
                addRow(rowsView, "prop_" + i + "_" + k, property.itemName + ": " + property.itemValue, new UserProfileActivity$27(this,
                        property.type == OrgExtPropertyObject.TYPE_LINK, property, property.type == OrgExtPropertyObject.TYPE_PHONE, org));
            }
        }
        List<AuthOrgObject> authOrgs = userProfile.authOrgObjects;
        for (int i = 0; authOrgs != null && i < authOrgs.size(); i++) {
            AuthOrgObject org = authOrgs.get(i);
            addRow(rowsView, "auth_" + i, org.orgName, new UserProfileActivity$17(this, org));
            // Each certified organisation adds three rows: its name, the certified row and the
            // encrypted row.
            addRow(rowsView, "auth_cert_" + i, getString(R.string.profile_org_certified), new UserProfileActivity$14(this, org));
            addRow(rowsView, "auth_enc_" + i, getString(R.string.profile_org_encrypted), new UserProfileActivity$11(this, org));
        }
        if (authOrgs != null && !authOrgs.isEmpty()) {
            // One help row follows all the certified organisations, and only when there is at
            // least one.
            addRow(rowsView, "auth_help", getString(R.string.profile_auth_help), new UserProfileActivity$15(this));
        }
        List<CrmContactObject> contacts = userProfile.crmContacts;
        for (int i = 0; contacts != null && i < contacts.size(); i++) {
            addRow(rowsView, "crm_" + i, contacts.get(i).name + ": " + contacts.get(i).mobile, new UserProfileActivity$21(this, contacts.get(i)));
        }
        // robots and official accounts (types 1, 2) get no DING, chat or call
        int actions = userProfile.userType != 1 && userProfile.userType != 2 && !isSelf ? View.VISIBLE : View.GONE;
        findViewById(R.id.btn_profile_ding).setVisibility(actions);
        findViewById(R.id.btn_profile_chat).setVisibility(actions);
        findViewById(R.id.btn_profile_phone).setVisibility(actions);
        // Boolean.FALSE.equals shows the invite only when isActive is false; a null isActive hides
        // it like true does.
        findViewById(R.id.btn_profile_invite).setVisibility(Boolean.FALSE.equals(userProfile.isActive) && !isSelf ? View.VISIBLE : View.GONE);
        // Runs last, because it reads userProfile and friendRequestStatus, which are set by now.
        refreshActionButton();
    }

    private void addRow(ViewGroup parent, String tag, String text, View.OnClickListener listener) {
        TextView row = new TextView(this);
        // 12 dp in pixels, truncated; for example, a density of 3.0 gives 36 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        // The tag names the row, e.g. "crm_2" or "auth_cert_0".
        row.setTag(tag);
        row.setOnClickListener(listener);
        parent.addView(row);
    }

    /** The region of a "+code-number" mobile, once the regions are loaded. */
    private String regionOf(String number) {
        // Needs a leading "+" and a dash at index 2 or later. "+44-7700" has its dash at 3 and
        // looks up "44". "+-1" (dash at 1) and a number with no dash (-1) both give null.
        int dash = number.indexOf('-');
        if (regions == null || !number.startsWith("+") || dash < 2) {
            return null;
        }
        return regions.get(number.substring(1, dash));
    }

    void onRegionLoaded() {
        // Rebuilds the whole screen, so the mobile row picks up its region.
        refreshViews();
    }

    /** Message for friends and colleagues, else send or accept a friend request; none on one's own. */
    private void refreshActionButton() {
        // Both one's own profile and a profile not yet loaded have no action button.
        if (isSelf || userProfile == null) {
            actionButton.setVisibility(View.GONE);
            return;
        }
        actionButton.setVisibility(View.VISIBLE);
        // Re-enabled every time, because an earlier SENT state left the button disabled.
        actionButton.setEnabled(true);
        int text;
        // A friend, or anyone the user may be sent messages by permission, gets the message
        // button, even when a request from them is waiting.
        if (friendRequestStatus == FriendRequestObject.FriendRequestStatus.ACCEPTED
                || (userProfile.userPermissionObject != null && userProfile.userPermissionObject.canBeSentMsg)) {
            text = R.string.sendmsg;
        } else if (friendRequestStatus == FriendRequestObject.FriendRequestStatus.RECEIVED) {
            text = R.string.menu_to_accept;
        } else if (friendRequestStatus == FriendRequestObject.FriendRequestStatus.SENT) {
            // An outgoing request is pending: the button loses its tag, so no listener acts, and
            // shows the sent text.
            resetActionButton(actionButton);
            onFriendRequestSent();
            return;
        } else {
            text = R.string.menu_to_send;
        }
        actionTextView.setText(text);
        // The tag is the string resource id; the two click listeners set in onCreate each act only
        // on their own tag.
        actionButton.setTag(text);
    }

    /** A button whose request is on its way does nothing. */
    static void resetActionButton(View button) {
        // With a null tag, neither click listener matches; disabling also stops the button taking
        // touches.
        button.setTag(null);
        button.setEnabled(false);
    }

    void onFriendRequestSent() {
        actionTextView.setText(R.string.friend_request_sent);
    }

    static void refreshFriendStatus(UserProfileActivity activity, long uid) {
        // The status is converted and the button refreshed on the UI thread. A failure leaves the
        // old status and button.
        FriendProvider.getInstance().getFriendRequestStatus(uid, new CallbackOf<>(value -> activity.runOnUiThread(() -> {
            activity.friendRequestStatus = FriendRequestObject.FriendRequestStatus.fromValue(value);
            activity.refreshActionButton();
        }), (code, reason) -> {
        }));
    }

    /** The concern or block lists changed: the relation is read again. */
    void refreshRelationState() {
        // Only the relation is copied into the shown profile, so the rows are not rebuilt. If no
        // profile has been shown yet, the answer is dropped.
        ServiceLocator.getService(UserIService.class).getUserProfileExtension(uid, new CallbackHandler<>(new CallbackOf<>(profile -> {
            if (userProfile != null) {
                userProfile.relationObject = profile.relationObject;
                // Makes Android rebuild the options menu, so it reflects the new relation.
                invalidateOptionsMenu();
            }
        }, (code, reason) -> {
        })));
    }

    static void sendFriendRequest(UserProfileActivity activity) {
        FriendRequestHelper.sendRequest(activity, activity.uid, new UserProfileActivity$39(activity));
    }

    static void acceptFriendRequest(UserProfileActivity activity) {
        // The loading dialog is shown before the request, so it covers the wait.
        activity.showLoadingDialog();
        FriendProvider.getInstance().acceptFriendRequest(activity.uid, new UserProfileActivity$38(activity));
    }

    /** The service-number call page for the user. */
    static void openBizCall(UserProfileActivity activity) {
        activity.showLoadingDialog();
        TelConfInterface.getInstance().getBizCallUrl(activity.uid, new UserProfileActivity$48(activity));
    }

    /** Asks whether to send the activation message. */
    static void confirmInvite(UserProfileActivity activity) {
        // The negative button has no listener, so it only closes the dialog.
        new AlertDialog.Builder(activity).setMessage(R.string.profile_invite_confirm)
                .setPositiveButton(R.string.sure, new UserProfileActivity$43(activity))
                .setNegativeButton(R.string.cancel, null).show();
    }

    static void sendInviteMessage(UserProfileActivity activity) {
        activity.showLoadingDialog();
        ServiceLocator.getService(UserIService.class).sendInactiveMsg(activity.uid, new CallbackHandler<>(new UserProfileActivity$44(activity)));
    }

    static boolean canManageLabels(long orgId) {
        // True only when the signed-in user is an employee of orgId; with no current user or no
        // organisations, the answer is false.
        UserProfileExtensionObject me = AccountManager.getInstance().getCurrentUser();
        if (me == null || me.orgEmployees == null) {
            return false;
        }
        for (OrgEmployeeExtensionObject org : me.orgEmployees) {
            // Null entries in the list are skipped rather than failing.
            if (org != null && org.orgId == orgId) {
                return true;
            }
        }
        return false;
    }

    /** The organisations' records of the user as an external contact, with labels and records. */
    static void showExternalContacts(UserProfileActivity activity, List<OrgEmployeeExtensionObject> records) {
        // Cleared first, so calling this again after an update never duplicates rows.
        activity.externalRowsView.removeAllViews();
        for (int i = 0; records != null && i < records.size(); i++) {
            OrgEmployeeExtensionObject org = records.get(i);
            StringBuilder text = new StringBuilder(org.orgName == null ? "" : org.orgName);
            for (int j = 0; org.labels != null && j < org.labels.size(); j++) {
                // Labels follow the name: ": " before the first, ", " between the others. For
                // example, "Org A" with labels a and b gives "Org A: a, b"; with no labels, it
                // gives "Org A".
                text.append(j == 0 ? ": " : ", ").append(org.labels.get(j).name);
            }
            activity.addRow(activity.externalRowsView, "ext_" + i, text.toString(), new UserProfileActivity$22(activity, org));
            // Each record adds two rows, the organisation with its labels and then the link to its
            // record.
            activity.addRow(activity.externalRowsView, "record_" + i, activity.getString(R.string.profile_record), new UserProfileActivity$26(activity, org));
        }
        boolean any = records != null && !records.isEmpty();
        // The mark and the external button are shown only when there is at least one record, so an
        // empty or null list hides both.
        activity.findViewById(R.id.iv_external_mark).setVisibility(any ? View.VISIBLE : View.GONE);
        activity.findViewById(R.id.btn_profile_external).setVisibility(any ? View.VISIBLE : View.GONE);
    }

    static void updateExternalContact(UserProfileActivity activity, OrgEmployeeExtensionObject org) {
        ServiceLocator.getService(UserIService.class).updateExternalContact(activity.uid, org, new CallbackHandler<>(new UserProfileActivity$42(activity)));
    }

    /** Opens the organisation's record of the user as an external contact. */
    static void openExternalRecord(UserProfileActivity activity, OrgEmployeeExtensionObject org) {
        if (org == null) {
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/external/contact_detail.html", intent -> {
            // The record page gets the organisation's record and the uid as extras.
            intent.putExtra("employee_info", org);
            intent.putExtra("user_id", activity.uid);
            return intent;
        });
    }

    /** Adds the business-call entry once the organisation's service number is known valid. */
    void addBusinessCallMenu(MessageActionAdapter adapter) {
        TelConfInterface.getInstance().fetchBizNumInfo(new UserProfileActivity$37(this, adapter));
    }

    static void trackEvent(UserProfileActivity activity, String event) {
        Map<String, String> args = new HashMap<>();
        // The uid is passed as a decimal string, e.g. 42 becomes "42".
        args.put("uid", Long.toString(activity.uid));
        ReportManager.getStatistics().ctrlClicked(event, args);
    }

    static void callMobile(UserProfileActivity activity, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    static SaveModel buildContactInfo(UserProfileActivity activity, String alias, OrgEmployeeExtensionObject org, String phone) {
        // SaveModel is an inner class, so it is created through the activity; the byte argument is
        // ignored.
        SaveModel model = activity.new SaveModel((byte) 0);
        // An empty alias falls back to the nick. This needs userProfile to be loaded, or reading
        // it throws.
        model.name = TextUtils.isEmpty(alias) ? activity.userProfile.nick : alias;
        model.mobile = phone;
        model.avatarMediaId = activity.userProfile.avatarMediaId;
        model.company = org == null ? null : org.orgName;
        return model;
    }

    /** Opens the phone's new-contact screen filled with the model. */
    static void saveToLocalContact(UserProfileActivity activity, SaveModel model) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, model.name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, model.mobile);
        // The company is added only when an organisation was given.
        if (model.company != null) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, model.company);
        }
        activity.startActivity(intent);
    }

    /** A contact to save to the phone. */
    final class SaveModel {
        String avatarMediaId;
        String name;
        String mobile;
        String company;

        SaveModel(byte unused) {
        }
    }
}
