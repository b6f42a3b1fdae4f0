/*
 * Builds the settings screen of one conversation and keeps it in step with the IM engine. onCreate
 * wires every row to a listener and then looks up the conversation by id. ConversationLoad hands
 * the result to show, which fills the title, avatar and switches, adds the robot fragment once for
 * groups, and starts the member listing and, for an organisation's conversation, the setting-app
 * listing. Every asynchronous result passes through butler, which ties it to this activity.
 * conversationWrapper stays null until show runs, and canHandleClick and the group checks test for
 * that.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.fragments.GroupRobotListFragment;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.MicroAppIService;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Member;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.ActionSheet;
import unnamed.ConversationServiceImpl;
import unnamed.ConversationUtils;
import unnamed.R;
import unnamed.ResourceIds;
import unnamed.ServiceCallback;
import unnamed.ServiceLocator;

/**
 * The settings of a conversation: avatar, title and members; my group nickname; search, photos
 * and mail; the group's management (join approval, history for new members, banned words,
 * transfer, disband); its robots and the setting apps of its organisation. Started with the extra
 * "conversation_id" or "conversation" (the Conversation); the chat's "intent_key_menu_seed" and
 * the apps' "micro_app_extra" may come along. A renamed title is given back as the result
 * ("conversation_id", "conversation_title").
 */
public class ConversationSettingsActivity extends IMBaseActivity {
    static final String CONTACT_SELECT_URL = "https://qr.app.example/im/contact_select.html";
    static final String GROUP_MEMBER_URL = "https://qr.messenger.example/group_chat_member.html";
    static final String GROUP_NICK_URL = "https://qr.app.example/im/group_nick.html";
    static final String GROUP_AVATAR_URL = "https://qr.app.example/im/group_avatar.html";
    static final String GROUP_QRCODE_URL = "https://qr.app.example/im/group_qrcode.html";
    static final String GROUP_ANNOUNCEMENT_URL = "https://qr.app.example/im/group_announcement.html";
    /**
     * The one member page that show asks for: members from offset 0, at most 500 of them; no later
     * page is requested here.
     */
    private static final int MEMBER_PAGE = 500;
    /**
     * Compared with the conversation's tag() in isGroupManageHidden.
     */
    private static final long TAG_BURN_CHAT = 4L;
    /**
     * Rows that refreshSettings shows only for group conversations and sets to GONE otherwise; an
     * id added here must exist in the layout, since findViewById would return null and
     * setVisibility would then throw.
     */
    private static final int[] GROUP_ROWS = {R.id.member_count, R.id.group_nick_row, R.id.qrcode_row, R.id.announcement_row,
            R.id.robot_row, R.id.robot_fragment_container, R.id.mail_row};

    /**
     * Null until show runs; isGroupConversation, canHandleClick and confirmDisband all treat null
     * as not loaded yet.
     */
    DingtalkConversation conversationWrapper;
    String conversationId;
    long orgId;
    String conversationTitle;
    boolean isOwner;
    /**
     * Cached by show from isGroupConversation; the member adapter reads this copy, not the live
     * check.
     */
    boolean isGroupChat;
    /** 0 the owner edits the group, 1 any member does, 2 nobody here does. */
    int modifyPermission = 2;
    List<Member> members;
    MemberAdapter memberAdapter;
    UserProfileExtensionObject ownerProfileExtension;
    TextView titleView;
    TextView groupNickText;
    AvatarImageView avatarView;
    ActionSheet.Builder avatarMenuBuilder;
    CompoundButton joinValidationSwitch;
    CompoundButton showHistorySwitch;
    View groupManageView;
    View ownerOnlyView;
    View ownerManageItemView;
    View ownerManageExtraView;
    long groupNickSeed;
    /**
     * Zero when the starting intent carries no "intent_key_menu_seed".
     */
    long menuSeed;
    String microAppExtra;
    private GroupRobotListFragment robotFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_settings);
        Intent intent = getIntent();
        // A whole Conversation in the extras takes priority over the plain id, and it is also kept
        // as ConversationLoad's fallback.
        Conversation passed = (Conversation) intent.getSerializableExtra("conversation");
        conversationId = passed != null ? passed.conversationId() : intent.getStringExtra("conversation_id");
        menuSeed = intent.getLongExtra("intent_key_menu_seed", 0L);
        microAppExtra = intent.getStringExtra("micro_app_extra");
        titleView = (TextView) findViewById(R.id.conversation_title);
        groupNickText = (TextView) findViewById(R.id.group_nick);
        avatarView = (AvatarImageView) findViewById(R.id.conversation_avatar);
        joinValidationSwitch = (CompoundButton) findViewById(R.id.join_validation_switch);
        showHistorySwitch = (CompoundButton) findViewById(R.id.show_history_switch);
        groupManageView = findViewById(R.id.group_manage);
        ownerOnlyView = findViewById(R.id.owner_only);
        ownerManageItemView = findViewById(R.id.join_validation_row);
        ownerManageExtraView = findViewById(R.id.ban_words_row);
        memberAdapter = new MemberAdapter();
        GridView memberGrid = (GridView) findViewById(R.id.member_grid);
        memberGrid.setAdapter(memberAdapter);
        // Listeners are wired before the id check, so they exist even on a screen that finishes at
        // once; until show runs, any click finds conversationWrapper null.
        memberGrid.setOnItemClickListener(new ConversationSettingsActivity$51(this));
        findViewById(R.id.add_member).setOnClickListener(new ConversationSettingsActivity$52(this));
        findViewById(R.id.conversation_avatar_row).setOnClickListener(new ConversationSettingsActivity$30(this));
        findViewById(R.id.conversation_title_row).setOnClickListener(new ConversationSettingsActivity$26(this));
        joinValidationSwitch.setOnClickListener(new ConversationSettingsActivity$3(this));
        showHistorySwitch.setOnClickListener(new ConversationSettingsActivity$4(this));
        ownerManageExtraView.setOnClickListener(new ConversationSettingsActivity$5(this));
        findViewById(R.id.transfer_row).setOnClickListener(new ConversationSettingsActivity$6(this));
        findViewById(R.id.qrcode_row).setOnClickListener(new ConversationSettingsActivity$7(this));
        findViewById(R.id.announcement_row).setOnClickListener(new ConversationSettingsActivity$8(this));
        findViewById(R.id.robot_row).setOnClickListener(new ConversationSettingsActivity$27(this));
        findViewById(R.id.mail_row).setOnClickListener(new ConversationSettingsActivity$28(this));
        findViewById(R.id.search_row).setOnClickListener(new ConversationSettingsActivity$50(this));
        findViewById(R.id.photos_row).setOnClickListener(new ConversationSettingsActivity$45(this));
        findViewById(R.id.group_nick_row).setOnClickListener(v -> navigate(GROUP_NICK_URL, new ConversationSettingsActivity$48(this)));
        findViewById(R.id.disband_button).setOnClickListener(v -> confirmDisband());
        // Without either extra there is nothing to look up, so the screen closes before any
        // request is made.
        if (conversationId == null) {
            finish();
            return;
        }
        // The passed Conversation rides along so a failed or empty lookup can still show it.
        IMInterface.getInstance().getConversation(conversationId, butler(new ConversationLoad(this, passed), Callback.class));
    }

    boolean isGroupConversation() {
        // Type 2 is what this class counts as a group; a null wrapper (not loaded) counts as not a
        // group.
        return conversationWrapper != null && conversationWrapper.mConversation.type() == 2;
    }

    /** Shows the rows a group has, hides them in a single chat. */
    void refreshSettings() {
        int visibility = isGroupConversation() ? View.VISIBLE : View.GONE;
        for (int id : GROUP_ROWS) {
            findViewById(id).setVisibility(visibility);
        }
    }

    boolean canHandleClick() {
        // False both before the conversation has loaded and once the activity is finishing, so a
        // caller can drop a click in either state.
        return conversationWrapper != null && !isFinishing();
    }

    /** The conversation is known: fills the screen, then loads its members and setting apps. */
    void show(Conversation conversation) {
        // A fresh wrapper on every call, so a second show replaces the conversation state
        // entirely; only the robot fragment carries over.
        conversationWrapper = new DingtalkConversation();
        conversationWrapper.mConversation = conversation;
        conversationId = conversation.conversationId();
        conversationTitle = conversation.title();
        // An orgId of 0 skips the setting-app listing below.
        orgId = ConversationUtils.getOrgId(conversation);
        isGroupChat = isGroupConversation();
        titleView.setText(conversationTitle);
        avatarView.setAvatar(conversationTitle, conversation.groupIcon());
        // The switch is on only for the ONLY_MASTER validation type; every other type shows it
        // off.
        joinValidationSwitch.setChecked(conversation.getJoinValidationType() == Conversation.JoinValidationType.ONLY_MASTER);
        showHistorySwitch.setChecked(conversation.getShowHistoryType() == 1);
        // The tip under the history switch is visible exactly while the switch is on.
        findViewById(ResourceIds.DrawableIds.tv_show_history_desc_tips).setVisibility(showHistorySwitch.isChecked() ? View.VISIBLE : View.GONE);
        // Must follow the wrapper assignment above, because refreshSettings reads
        // isGroupConversation.
        refreshSettings();
        // Added once: a later show keeps the fragment built for the first conversation it saw.
        if (isGroupChat && robotFragment == null) {
            robotFragment = GroupRobotListFragment.newInstance(conversation);
            getFragmentManager().beginTransaction().add(R.id.robot_fragment_container, robotFragment).commit();
        }
        // One request for members 0 to 499; the butler-wrapped listener receives the result only
        // while this screen is alive.
        IMEngine.getIMService(ConversationService.class).listMembers(butler(new ConversationSettingsActivity$43(this), Callback.class), conversationId, 0, MEMBER_PAGE);
        if (orgId != 0L) {
            ServiceLocator.getService(MicroAppIService.class).listSettingApps(orgId, butler(new SettingAppsLoad(this), ServiceCallback.class));
        }
    }

    /** One tile an app, with a red dot while its agent id is in the local extra "setting_app_ids". */
    void showSettingApps(List<MicroAPPObject> apps) {
        LinearLayout tiles = (LinearLayout) findViewById(R.id.setting_apps);
        // Cleared first so that a repeated load does not add the tiles twice.
        tiles.removeAllViews();
        Map<String, String> extras = conversationWrapper.mConversation.localExtras();
        String fresh = extras != null ? extras.get("setting_app_ids") : null;
        // Example: the extra "12,30" gives ["12","30"], so an app whose agent is 30 gets the dot
        // and one with agent 3 does not. Entries are not trimmed, so "12, 30" would not match 30.
        // A missing or empty extra gives an empty list and no dots.
        List<String> freshIds = TextUtils.isEmpty(fresh) ? Collections.emptyList() : Arrays.asList(fresh.split(","));
        for (MicroAPPObject app : apps) {
            View tile = getLayoutInflater().inflate(R.layout.item_setting_micro_app, tiles, false);
            ((TextView) tile.findViewById(R.id.setting_app_name)).setText(app.name);
            tile.findViewById(ResourceIds.DrawableIds.iv_red_dot).setVisibility(freshIds.contains(String.valueOf(app.agent)) ? View.VISIBLE : View.GONE);
            // The app travels on the tile as its tag.
            tile.setTag(app);
            tile.setOnClickListener(new ConversationSettingsActivity$53(this));
            tiles.addView(tile);
        }
    }

    private void confirmDisband() {
        // Ignored before the conversation has loaded; cancel just closes the sheet, and the
        // positive button hands the confirmed disband to its listener.
        if (conversationWrapper != null) {
            new ActionSheet.Builder(this).setMessage(R.string.conversation_disband_confirm).setNegativeButton(ResourceIds.StringIds.cancel, null)
                    .setPositiveButton(ResourceIds.StringIds.sure, new ConversationSettingsActivity$41(this)).show();
        }
    }

    private void navigate(String url, IntentRewriter rewriter) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to(url, rewriter);
    }

    /** The callback, dropped once this screen has finished. */
    @SuppressWarnings("unchecked")
    private <T> T butler(Object callback, Class<T> type) {
        // Unchecked cast: the butler returns an object of the requested type built around the
        // callback and this activity, so the caller must pass an interface that the callback
        // really implements.
        return (T) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, type, this);
    }

    private void loadGroupNicks(List<Long> openIds, Callback<List<GroupNickObject>> callback) {
        ((ConversationServiceImpl) IMEngine.getIMService(ConversationService.class)).listGroupNicks(conversationId, openIds, butler(callback, Callback.class));
    }

    private void openMemberPage(String identify) {
        // A null identify opens the plain member list; pickMembersToRemove passes
        // "ACTIVITY_IDENTIFY_REMOVE" instead.
        navigate(GROUP_MEMBER_URL, intent -> {
            intent.putExtra("conversation_id", conversationId);
            if (identify != null) {
                intent.putExtra("activity_identify", identify);
            }
            return intent;
        });
    }

    static void closeLoadingDialog(ConversationSettingsActivity activity) {
        activity.dismissLoadingDialog();
    }

    /** The robots row: the group's robot list. */
    static void openRobotList(ConversationSettingsActivity activity) {
        // Does nothing outside groups, where show never added the fragment.
        if (activity.robotFragment != null) {
            activity.robotFragment.openRobotList();
        }
    }

    static void showMemberCount(ConversationSettingsActivity activity, int total) {
        ((TextView) activity.findViewById(R.id.member_count)).setText(activity.getString(R.string.conversation_member_count, total));
    }

    /** When the nicknames could not be listed: one more lookup of the user's, "not set" if it fails too. */
    static void retryGroupNick(ConversationSettingsActivity activity, long uid) {
        // FirstNick reduces the returned list to its first entry for the single-user callback.
        activity.loadGroupNicks(Collections.singletonList(uid), new FirstNick(new ConversationSettingsActivity$47(activity)));
    }

    /** Loads the group nicknames of the users (null: the signed-in user's) into the nickname row. */
    static void showGroupNicks(ConversationSettingsActivity activity, List<Long> openIds) {
        long me = AccountManager.getInstance().getCurrentUid();
        // The signed-in uid goes to the callback as well as forming the default one-item list when
        // openIds is null.
        activity.loadGroupNicks(openIds != null ? openIds : Collections.singletonList(me), new ConversationSettingsActivity$46(activity, me));
    }

    static void setTitleResult(ConversationSettingsActivity activity, String conversationId, String title) {
        // setResult only records the answer; the last call before the activity finishes is the one
        // the caller receives.
        activity.setResult(RESULT_OK, new Intent().putExtra("conversation_id", conversationId).putExtra("conversation_title", title));
    }

    /** Opens the group avatar editor with what it offers: the current avatar, the organisation's logo, the default. */
    static void openAvatarEditor(ConversationSettingsActivity activity, String oldAvatar, boolean useEnterpriseIcon, String orgName, int defaultAvatarRes, String orgIcon) {
        activity.navigate(GROUP_AVATAR_URL, intent -> {
            intent.putExtra("conversation_id", activity.conversationId);
            intent.putExtra("old_avatar", oldAvatar);
            intent.putExtra("use_enterprise_icon", useEnterpriseIcon);
            intent.putExtra("org_name", orgName);
            intent.putExtra("default_avatar_res", defaultAvatarRes);
            intent.putExtra("org_icon", orgIcon);
            return intent;
        });
    }

    /** Shows the profiles in the member grid from the position start on. */
    static void showMemberProfiles(ConversationSettingsActivity activity, List<UserProfileObject> profiles, int start) {
        activity.memberAdapter.setProfiles(start, profiles);
    }

    static void showLargerImage(ConversationSettingsActivity activity, String mediaId) {
        MainModuleInterface.getInstance().showPhotoBrowser(activity, null, mediaId, null);
    }

    /** The name of the signed-in user's organisation of that id, or null. */
    static String getOrgName(ConversationSettingsActivity activity, String orgId) {
        // orgId arrives as a decimal string; a non-numeric value makes Long.parseLong throw
        // NumberFormatException.
        OrgEmployeeExtensionObject employee = ContactInterface.getInstance().getOrgEmployeeExtension(Long.parseLong(orgId));
        return employee != null ? employee.orgName : null;
    }

    /** Whether group management is hidden: outside groups, and (unless allowed) in burn-after-reading groups. */
    static boolean isGroupManageHidden(ConversationSettingsActivity activity, boolean allowBurnChat) {
        // Outside a group the first test is already true, so the short circuit never reads the
        // wrapper, even when it is null. In a group whose tag equals TAG_BURN_CHAT the result is
        // true with allowBurnChat false and false with it true.
        return !activity.isGroupConversation() || !allowBurnChat && activity.conversationWrapper.mConversation.tag() == TAG_BURN_CHAT;
    }

    static void hideMemberLoading(ConversationSettingsActivity activity) {
        activity.findViewById(R.id.member_loading).setVisibility(View.GONE);
    }

    /** Picks users to add; from a single chat they make a new group. */
    static void pickMembersToAdd(ConversationSettingsActivity activity) {
        activity.navigate(CONTACT_SELECT_URL, new ConversationSettingsActivity$25(activity));
    }

    static void pickMembersToRemove(ConversationSettingsActivity activity) {
        activity.openMemberPage("ACTIVITY_IDENTIFY_REMOVE");
    }

    /** A member's tile: the group's member list. */
    static void openMemberList(ConversationSettingsActivity activity) {
        activity.openMemberPage(null);
    }

    static void openGroupQrCode(ConversationSettingsActivity activity) {
        activity.navigate(GROUP_QRCODE_URL, intent -> intent.putExtra("conversation_id", activity.conversationId));
    }

    static void openGroupAnnouncement(ConversationSettingsActivity activity) {
        activity.navigate(GROUP_ANNOUNCEMENT_URL, intent -> intent.putExtra("conversation_id", activity.conversationId));
    }

    /** Orders profiles as their uids are ordered in the list given. */
    class ProfileOrderComparator implements Comparator<UserProfileObject> {
        private final List<Long> orderedIds;

        ProfileOrderComparator(List<Long> orderedIds) {
            this.orderedIds = orderedIds;
        }

        @Override
        public int compare(UserProfileObject a, UserProfileObject b) {
            // indexOf scans the list once per call, so sorting n profiles costs about n·log n
            // scans. A uid missing from the list gets -1 and sorts before every listed one.
            return Integer.compare(orderedIds.indexOf(a.uid), orderedIds.indexOf(b.uid));
        }
    }

    /** The member grid: members (type 0), then add (1) for who may add, then remove (2) for the owner. */
    final class MemberAdapter extends BaseAdapter {
        private final List<UserProfileObject> profiles = new ArrayList<>();

        void setProfiles(int start, List<UserProfileObject> shown) {
            // Trims the list to its first start entries, then appends. Example: with 10 shown,
            // start 4 and 3 new profiles, the grid holds 7. A start of 0 replaces everything.
            while (profiles.size() > start) {
                profiles.remove(profiles.size() - 1);
            }
            profiles.addAll(shown);
            notifyDataSetChanged();
        }

        private boolean canAdd() {
            // Single chats may always add, which per pickMembersToAdd makes a new group; in groups
            // only permissions 0 and 1 allow it.
            return !isGroupChat || modifyPermission != 2;
        }

        private boolean canRemove() {
            return isGroupChat && isOwner;
        }

        @Override
        public int getCount() {
            // Example: 5 profiles in a group where the user is owner and permission is 0 give 5 +
            // 1 + 1 = 7 tiles.
            return profiles.size() + (canAdd() ? 1 : 0) + (canRemove() ? 1 : 0);
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // With 5 profiles, position 5 is the add tile when adding is allowed, otherwise the
            // remove tile; position 6 is the remove tile only when both are shown.
            return position < profiles.size() ? 0 : position == profiles.size() && canAdd() ? 1 : 2;
        }

        @Override
        public Object getItem(int position) {
            // The add and remove tiles have no item and return null.
            return position < profiles.size() ? profiles.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // All three view types are plain TextViews, so a recycled view fits whatever type is
            // asked for.
            TextView tile = convertView != null ? (TextView) convertView : new TextView(ConversationSettingsActivity.this);
            int type = getItemViewType(position);
            if (type == 0) {
                UserProfileObject profile = profiles.get(position);
                // Falls back from alias to nick to the bare uid, so a tile is never blank.
                tile.setText(!TextUtils.isEmpty(profile.alias) ? profile.alias : !TextUtils.isEmpty(profile.nick) ? profile.nick : String.valueOf(profile.uid));
            } else {
                tile.setText(type == 1 ? R.string.conversation_member_add : R.string.conversation_member_remove);
            }
            return tile;
        }
    }

    /** The conversation looked up by id; the one passed in when the lookup finds none. */
    static final class ConversationLoad implements Callback<Conversation> {
        private final ConversationSettingsActivity activity;
        private final Conversation passed;

        ConversationLoad(ConversationSettingsActivity activity, Conversation passed) {
            this.activity = activity;
            this.passed = passed;
        }

        @Override
        public void onSuccess(Conversation conversation) {
            // A null lookup result falls back to the passed Conversation; with neither available
            // the screen finishes.
            Conversation shown = conversation != null ? conversation : passed;
            if (shown == null) {
                activity.finish();
            } else {
                activity.show(shown);
            }
        }

        @Override
        public void onException(String code, String reason) {
            // A failed lookup takes the same fallback path as an empty one.
            onSuccess(null);
        }

        @Override
        public void onProgress(Conversation data, int progress) {
        }
    }

    static final class SettingAppsLoad implements ServiceCallback<List<MicroAPPObject>> {
        private final ConversationSettingsActivity activity;

        SettingAppsLoad(ConversationSettingsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadSuccess(List<MicroAPPObject> apps) {
            activity.showSettingApps(apps);
        }

        @Override
        public void onException(String code, String reason, Throwable cause) {
        }
    }

    /** Hands the first nickname of a list on to a callback of one. */
    static final class FirstNick implements Callback<List<GroupNickObject>> {
        private final Callback<GroupNickObject> callback;

        FirstNick(Callback<GroupNickObject> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(List<GroupNickObject> nicks) {
            // A null list and an empty list both reach the callback as null.
            callback.onSuccess(nicks == null || nicks.isEmpty() ? null : nicks.get(0));
        }

        @Override
        public void onException(String code, String reason) {
            // Errors pass through unchanged, so the wrapped callback handles them itself.
            callback.onException(code, reason);
        }

        @Override
        public void onProgress(List<GroupNickObject> data, int progress) {
        }
    }
}
