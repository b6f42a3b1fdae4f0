/*
 * Shows the call history for one contact or a group of participants. onCreate reads the
 * conversation id, the call records and the target uids from the launching Intent. It builds
 * day-grouped detail rows on a serial background thread and fills the list header with either one
 * contact's avatar, name and title or a caller avatar plus a grid of the other participants. A
 * message listener on the IM message service extends `records` and rebuilds the rows when new
 * messages for the same conversation carry the newest record's key. The shared fields `records`,
 * `details`, `users` and `callerId` are written from background callbacks, and every view update
 * is posted to the main thread. The bottom-bar and header clicks read `users` to open a chat,
 * start a free call, send a DING or start a safe chat, and onDestroy unregisters the listener and
 * cancels any pending safe-chat request.
 */
package com.alibaba.android.teleconf.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject;
import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject.CallStatus;
import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject.DetailInfoItemType;
import com.alibaba.android.teleconf.data.TeleConfRecordDetailObject.RecordType;
import com.alibaba.android.teleconf.widget.UnFoldGridView;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.AppContext;
import unnamed.BizCallNumManager;
import unnamed.CallRecordResources;
import unnamed.ConfAvatarAdapter;
import unnamed.ConfMemberAdapter;
import unnamed.ContactActions;
import unnamed.ContactUserObject;
import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.MainThreadHandler;
import unnamed.PendingRequest;
import unnamed.ReportManager;
import unnamed.ServiceLocator;
import unnamed.TimeFormatter;
import unnamed.TimeUtils;
import unnamed.ToastUtils;

public class TeleConfRecordDetailActivity extends DingtalkBaseActivity {
    /**
     * Used as the log tag and also as the key for ToastUtils.getSerialThread, so the initial load,
     * the profile lookup and the message-driven rebuilds all ask for the thread by this same key.
     */
    static final String TAG = TeleConfRecordDetailActivity.class.getSimpleName();
    private ListView historyList;
    LinearLayout loadingLayout;
    String conversationId;
    /**
     * Call records from the Intent, or null when the extra is missing or empty. Once
     * buildDetailList has run, the list is sorted in place by beginTime descending, so index 0 is
     * the newest call. Before that first build, index 0 is simply the first item in Intent order.
     */
    List<ConfRecordItem> records;
    /**
     * Target uids as decimal strings. A length of 0 or 1 selects the single-contact header; more
     * than one selects the multi-user grid.
     */
    String[] targetUids;
    /**
     * Profiles used by the header and by every click action. The field stays null until a profile
     * arrives, so the message, DING and safe-chat clicks do nothing before that. In the multi-user
     * path, moveCallerFirst keeps the caller at index 0.
     */
    List<UserProfileObject> users;
    ConfMemberAdapter recordAdapter;
    /**
     * Rows handed to recordAdapter. Each rebuild replaces the whole list instead of editing it.
     */
    List<TeleConfRecordDetailObject> details = new ArrayList<TeleConfRecordDetailObject>();
    private MessageListener messageListener;
    AvatarImageView avatarView;
    private ImageView externalContactIcon;
    TextView nickView;
    TextView titleView;
    UnFoldGridView usersGrid;
    ConfAvatarAdapter gridAdapter;
    private PendingRequest pendingRequest;

    private TextView bottomActionText;
    private View bottomActionLayout;
    private View confActionView;
    private TextView confActionText;
    /**
     * Caller uid of the newest record, where 0 means not yet known. It is set on the serial thread
     * and read by the avatar click and by the grid-splitting code.
     */
    long callerId = 0;
    /**
     * Alias for this activity, used inside the anonymous listeners that call ContactActions.
     */
    Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(CallRecordResources.layout.activity_teleconf_record_detail);
        mActionBar.setTitle(CallRecordResources.string.title_call_details);
        Intent intent = getIntent();
        conversationId = intent.getStringExtra("conversation_id");
        // Records parcelled by the launching screen.
        records = intent.getParcelableArrayListExtra("conf_records_item_list");
        // An empty list is turned into null, so every later check only has to test for null before
        // calling records.get(0).
        if (records != null && records.isEmpty()) {
            records = null;
        }
        // A comma-separated uid list under this extra key. When it is present it wins over the
        // uids stored in the first record.
        String uids = intent.getStringExtra("friend_new_request_ids");
        if (!TextUtils.isEmpty(uids)) {
            targetUids = uids.split(",");
        }
        // Falls back to the first record's targetUids only when the Intent gave no uid list.
        if (targetUids == null && records != null) {
            ConfRecordItem item = records.get(0);
            if (item != null) {
                // For callType 4, only the first uid that is not the current account is kept.
                // Every other type keeps all uids. Example: targetUids "100,200,300" with current
                // uid 100 gives ["200"], which then selects the single-contact header.
                if (4 != item.callType) {
                    targetUids = item.targetUids.split(",");
                } else {
                    String[] candidates = item.targetUids.split(",");
                    if (candidates != null && candidates.length > 0) {
                        // Take the first participant that is not the current account
                        for (int i = 0; i < candidates.length; i++) {
                            if (Long.parseLong(candidates[i]) != AccountManager.getInstance().getCurrentUid()) {
                                // targetUids is still null here because of the outer check, so the
                                // one-element array is allocated once and the loop breaks right
                                // after filling it.
                                if (targetUids == null) {
                                    targetUids = new String[1];
                                }
                                targetUids[0] = candidates[i];
                                break;
                            }
                        }
                    }
                }
            }
        }
        historyList = findViewById(CallRecordResources.id.history_records_list);
        loadingLayout = findViewById(CallRecordResources.id.ll_loading);
        bottomActionText = findViewById(CallRecordResources.id.tv_bottom_conf_action);
        bottomActionLayout = findViewById(CallRecordResources.id.bottom_conf_action_layout);
        // The bottom bar's message, DING and safe-chat rows also go to clickListener.
        findViewById(CallRecordResources.id.ll_send_message).setOnClickListener(clickListener);
        findViewById(CallRecordResources.id.ll_send_ding).setOnClickListener(clickListener);
        findViewById(CallRecordResources.id.ll_send_safe_chat).setOnClickListener(clickListener);
        // The header is inflated without a parent and later attached to the ListView through
        // addHeaderView.
        View header = LayoutInflater.from(this).inflate(CallRecordResources.layout.layout_conf_record_detail_header, null);
        View multiUserHeader = header.findViewById(CallRecordResources.id.layout_multi_user_info);
        avatarView = header.findViewById(CallRecordResources.id.user_avatar);
        externalContactIcon = header.findViewById(CallRecordResources.id.external_contact_icon);
        nickView = header.findViewById(CallRecordResources.id.user_nick);
        titleView = header.findViewById(CallRecordResources.id.user_title);
        confActionView = header.findViewById(CallRecordResources.id.conf_action_layout);
        confActionView.setOnClickListener(clickListener);
        confActionText = header.findViewById(CallRecordResources.id.tv_conf_action);

        // With zero or one target, the multi-user section is hidden and the big avatar opens that
        // target's profile.
        if (targetUids == null || targetUids.length <= 1) {
            multiUserHeader.setVisibility(View.GONE);
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The uid is parsed at click time, so a later change to targetUids is picked
                    // up. Only positive uids open a profile.
                    if (targetUids != null && !TextUtils.isEmpty(targetUids[0])) {
                        long uid = Long.parseLong(targetUids[0]);
                        ReportManager.getInstance().ctrlClicked("phone_detail_person_click");
                        if (uid > 0) {
                            Logger.log("tele_conf", TAG, "Goto detail " + uid);
                            ContactInterface.getInstance().showUserProfile(TeleConfRecordDetailActivity.this, uid);
                        }
                    }
                }
            });
        } else {
            // With several targets, the header action becomes "start conference", the grid lists
            // the participants other than the caller, and the big avatar stands for the caller.
            confActionText.setText(CallRecordResources.string.dt_conference_callcenter_startconference);
            multiUserHeader.setVisibility(View.VISIBLE);
            usersGrid = header.findViewById(CallRecordResources.id.grid_users);
            gridAdapter = new ConfAvatarAdapter(this);
            usersGrid.setAdapter(gridAdapter);
            usersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Checks the position against the adapter before getItem, so a stale click
                    // after setUsers has shrunk the grid is ignored.
                    if (position >= 0 && position < gridAdapter.getCount()) {
                        UserProfileObject user = (UserProfileObject) gridAdapter.getItem(position);
                        if (user != null) {
                            ReportManager.getInstance().ctrlClicked("phone_detail_person_click");
                            if (user.uid > 0) {
                                Logger.log("tele_conf", TAG, "Goto detail " + user.uid);
                                ContactInterface.getInstance().showUserProfile(TeleConfRecordDetailActivity.this, user.uid);
                            }
                        }
                    }
                }
            });
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callerId is filled in asynchronously. Until the first build has run, a tap
                    // on the avatar does nothing.
                    if (callerId > 0) {
                        ReportManager.getInstance().ctrlClicked("phone_detail_person_click");
                        if (callerId > 0) {
                            Logger.log("tele_conf", TAG, "Goto detail " + callerId);
                            ContactInterface.getInstance().showUserProfile(TeleConfRecordDetailActivity.this, callerId);
                        }
                    }
                }
            });
        }
        
        // Passing null data and false keeps the header from being selectable as a list row.
        // Headers and footers are added before setAdapter further down, which older platform
        // versions require.
        historyList.addHeaderView(header, null, false);

        // The footer reuses the day-header row layout with its divider hidden, giving the list a
        // closing row.
        View footer = LayoutInflater.from(this).inflate(CallRecordResources.layout.layout_conf_record_detail_header_item, null);
        footer.findViewById(CallRecordResources.id.header_divider).setVisibility(View.GONE);
        historyList.addFooterView(footer, null, false);
        // This is the first record in Intent order, since no sort has run yet; it is final so the
        // click listeners below can use it.
        final ConfRecordItem item = records != null ? records.get(0) : null;
        // Business calls get the external-contact badge and, depending on the record's flags, a
        // bottom action.
        if (item != null && item.isBizCall()) {
            externalContactIcon.setVisibility(item.isExternal() ? View.VISIBLE : View.GONE);

            // Shows the bottom bar as "write visit record" when the record allows it.
            if (records.get(0).isShowWriteVisitRecord()) {
                bottomActionLayout.setVisibility(View.VISIBLE);
                bottomActionText.setText(CallRecordResources.string.dt_contact_profile_externalcontact_follower_recored);
                bottomActionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContactActions.writeVisitRecord(activity, item);
                        ReportManager.getInstance().ctrlClicked("phone_visit_record_detail_click");
                    }
                });
            }
            // If both flags are set, this block runs second, so its text and listener replace the
            // visit-record ones.
            if (records.get(0).isShowAddExternalContact()) {
                bottomActionText.setText(CallRecordResources.string.dt_add_to_ext_contact);
                bottomActionLayout.setVisibility(View.VISIBLE);
                bottomActionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ContactActions.addExternalContact(activity, item.orgId, item.phoneNum, item.targetNicks);
                        ReportManager.getInstance().ctrlClicked("phone_extracontact_record_detail_click");
                    }
                });
            }
        }

        // The listener is wrapped by the event butler's newCallback together with this activity.
        // The wrapper, not the raw listener, is what gets registered below and removed in
        // onDestroy.
        messageListener = (MessageListener) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new MessageListener() {
            @Override
            public void onAdded(final List<Message> messages, final DataType type) {
                // The callback only hands work to the serial thread, so filtering, record building
                // and list rebuilding all happen off the calling thread.
                if (messages != null && !messages.isEmpty()) {
                    ToastUtils.getSerialThread(TeleConfRecordDetailActivity.TAG).start(new Runnable() {
                        @Override
                        public void run() {
                            List<Message> msgs = new ArrayList<Message>();
                            Message msg;
                            for (Iterator<Message> m = messages.iterator(); m.hasNext();) {
                                msg = m.next();
                                // Keeps only messages whose conversation matches the id from the
                                // Intent. Without that id, every message is dropped.
                                if (conversationId != null && msg != null && msg.conversation() != null
                                        && msg.conversation().conversationId().equals(conversationId)) {
                                    msgs.add(msg);
                                }
                            }
                            // msgs is never null here. With no records there is no newest key to
                            // match against, so nothing is added.
                            if (msgs == null || msgs.size() == 0 || records == null) {
                                return;
                            }
                            ConfRecordItem record = null;
                            int oldSize = records.size();
                            for (Iterator<Message> m = msgs.iterator(); m.hasNext();) {
                                msg = m.next();
                                if (msg != null) {
                                    // Each message becomes a ConfRecordItem, but it is prepended
                                    // only when its recordKey equals that of the current head.
                                    // Because the head becomes the newly added record, a run of
                                    // matching messages keeps chaining; a non-matching one is
                                    // simply skipped.
                                    record = new ConfRecordItem(msg);
                                    ConfRecordItem rec = records.get(0);
                                    if (rec != null && rec.recordKey != null && rec.recordKey.equals(record.recordKey)) {
                                        records.add(0, record);
                                    }
                                }
                                record = null;
                            }

                            // Rebuilds only when at least one record was prepended.
                            // buildDetailList re-sorts records by beginTime, so the head
                            // afterwards is the newest by time, not necessarily the last one
                            // added.
                            if (records.size() > oldSize) {
                                if (details != null) {
                                    details.clear();
                                    details = null;
                                }
                                details = buildDetailList(records);
                                if (details != null) {
                                    Logger.log("tele_conf", TAG, "Update old " + oldSize + ", new " + details.size());
                                }
                                // The adapter is touched only on the main thread. The posted
                                // runnable reads the `details` field when it runs, not the value
                                // it had when posted.
                                MainThreadHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (recordAdapter != null) {
                                            recordAdapter.setRecords(details);
                                        }
                                    }
                                });

                                // When the newest record has a different caller, the remembered
                                // callerId is updated and the header is re-split around the new
                                // caller.
                                ConfRecordItem it = records.get(0);
                                if (it != null && it.callerId != callerId) {
                                    callerId = it.callerId;
                                    // Re-splitting is needed only when profiles are loaded and
                                    // there is more than one; a single-contact header is left as
                                    // it is.
                                    if (callerId > 0 && users != null && users.size() > 1) {
                                        moveCallerFirst(callerId, users);
                                        MainThreadHandler.getInstance().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Separates the caller's profile from the rest: the
                                                // caller goes to the big avatar and the others to
                                                // the grid.
                                                final List<UserProfileObject> others = new ArrayList<UserProfileObject>();
                                                UserProfileObject caller = null;
                                                if (callerId > 0) {
                                                    for (Iterator<UserProfileObject> u = users.iterator(); u.hasNext();) {
                                                        UserProfileObject u2 = u.next();
                                                        if (u2 != null) {
                                                            if (u2.uid == callerId) {
                                                                caller = u2;
                                                            } else {
                                                                others.add(u2);
                                                            }
                                                        }
                                                    }
                                                    if (caller != null) {

                                                        final String avatarId = caller.avatarMediaId;
                                                        // The name is resolved asynchronously. In the
                                                        // callback, an empty avatar or nick leaves the
                                                        // current view untouched, and a non-empty nick hides
                                                        // the title line.
                                                        BizCallNumManager.getInstance().resolveName(caller, new BizCallNumManager.NameCallback() {
                                                            @Override
                                                            public void onNameResolved(String avatar, String nick) {
                                                                if (!TextUtils.isEmpty(avatar)) {
                                                                    avatarView.setAvatar(avatar, avatarId);
                                                                }

                                                                if (!TextUtils.isEmpty(nick)) {
                                                                    nickView.setText(nick);
                                                                    titleView.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                                // The grid is created only in the multi-user path,
                                                // so in the single-contact layout both checks fail
                                                // and nothing is set.
                                                if (usersGrid != null && gridAdapter != null) {
                                                    gridAdapter.setUsers(others);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onRemoved(List<Message> messages) {
            }

            @Override
            public void onChanged(List<Message> messages) {
            }
        }, MessageListener.class, this);

        IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);

        recordAdapter = new ConfMemberAdapter(this);
        historyList.setAdapter(recordAdapter);

        // The first build runs on the serial thread. It sorts records and sets callerId before any
        // header work that depends on the caller.
        ToastUtils.getSerialThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                // Returns null when records is null, and sorts records in place, so the
                // records.get(0) just below reads the newest call.
                details = buildDetailList(records);
                if (records != null) {
                    ConfRecordItem record = records.get(0);
                    if (record != null) {
                        callerId = record.callerId;
                    }
                }
                // All view work from here on happens on the main thread.
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // The loading view is hidden only when rows were built. With no records it
                        // stays visible.
                        if (recordAdapter != null && details != null) {
                            recordAdapter.setRecords(details);
                            if (loadingLayout != null) {
                                loadingLayout.setVisibility(View.GONE);
                            }
                        }
                        if (targetUids != null && targetUids.length > 0) {
                            List<Long> uidList = new ArrayList<Long>();
                            for (int i = 0; i < targetUids.length; i++) {
                                // Long.decode turns each uid string into a Long for the profile
                                // lookup.
                                uidList.add(Long.decode(targetUids[i]));
                            }

                            // Single contact: the header is first filled from the record, then
                            // refined from a cached profile if one exists.
                            if (uidList.size() == 1) {
                                if (nickView == null || avatarView == null || titleView == null) {
                                    return;
                                }

                                // Shows the record's targetNicks as both the avatar text and the
                                // nick, so the header is not blank while the profile is resolved.
                                if (records != null && records.size() > 0) {
                                    ConfRecordItem item = records.get(0);
                                    if (item != null) {
                                        avatarView.setAvatar(item.targetNicks, null);
                                        nickView.setText(item.targetNicks);
                                        titleView.setVisibility(View.GONE);
                                    }
                                }

                                // Only the cache is consulted here. When it has no profile, the
                                // header keeps the record's nick and users stays null, so the
                                // message, DING and safe-chat actions do nothing.
                                final UserProfileObject user = ContactInterface.getInstance().getCachedUserProfile(uidList.get(0));
                                if (user != null) {
                                    com.alibaba.doraemon.threadpool.Thread t = ToastUtils.getSerialThread(TAG);
                                    if (t != null) {
                                        t.start(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Both display names and the contact entry are
                                                // computed on the serial thread. The flag true
                                                // result feeds the avatar, and the flag false result
                                                // feeds the nick.
                                                final String username = BizCallNumManager.getInstance().getDisplayName(user, true);
                                                final String alias = BizCallNumManager.getInstance().getDisplayName(user, false);
                                                ContactUserObject contactUser = ContactInterface.getInstance().getContactUser(user.uid);
                                                MainThreadHandler.getInstance().post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Skips every update if the activity is no longer
                                                        // valid by the time this runs.
                                                        if (ToastUtils.isActivityValid(TeleConfRecordDetailActivity.this)) {
                                                            if (!TextUtils.isEmpty(username)) {
                                                                avatarView.setAvatar(username, user.avatarMediaId);
                                                            }

                                                            String title = null;
                                                            // The title line prefers contactUser.title and falls
                                                            // back to subTitle. When both are empty, the line is
                                                            // hidden.
                                                            if (contactUser != null) {
                                                                title = contactUser.title;
                                                                if (TextUtils.isEmpty(title)) {
                                                                    title = contactUser.subTitle;
                                                                }
                                                            }

                                                            if (!TextUtils.isEmpty(alias)) {
                                                                nickView.setText(alias);
                                                                if (!TextUtils.isEmpty(title)) {
                                                                    titleView.setVisibility(View.VISIBLE);
                                                                    titleView.setText(title);
                                                                } else {
                                                                    titleView.setVisibility(View.GONE);
                                                                }
                                                                // Writing the alias into user.nick means a
                                                                // one-to-one chat created later, which passes
                                                                // user.nick, uses this name.
                                                                user.nick = alias;
                                                            } else {
                                                                // When no alias resolved, the name comes from the
                                                                // record instead.
                                                                ConfRecordItem item = records != null ? records.get(0) : null;
                                                                if (item != null) {
                                                                    // For callType 6 with business calling enabled, the
                                                                    // phone number replaces the nick only when the user
                                                                    // is known to be inactive and the nick is just the
                                                                    // phone number. Otherwise the record nick set
                                                                    // earlier stays.
                                                                    if (item.callType == 6 && ToastUtils.isBizCallEnabled(null)) {
                                                                        Boolean isUserActive = item.isUserActive;
                                                                        String nickName = item.targetNicks;
                                                                        String phoneNumber = item.phoneNum;
                                                                        boolean isNumber = ContactActions.isPhoneNumberNick(nickName, phoneNumber);
                                                                        if (isUserActive != null && !isUserActive && isNumber) {
                                                                            nickView.setText(phoneNumber);
                                                                        }
                                                                    } else {
                                                                        nickView.setText(item.targetNicks);
                                                                    }
                                                                }
                                                            }

                                                            // The single profile becomes the only entry in
                                                            // users, which is what the one-user branches of the
                                                            // click actions expect.
                                                            if (users == null) {
                                                                users = new ArrayList<UserProfileObject>();
                                                            }
                                                            users.add(user);
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }
                                }
                            } else {
                                // Several targets: profiles are fetched through a callback wrapped
                                // by the event butler with this activity. onException and
                                // onProgress ignore failures and progress, so on an error the
                                // header keeps its defaults.
                                ContactInterface.getInstance().fetchUserProfiles(uidList, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new DataCallback<List<UserProfileObject>>() {
                                    @Override
                                    public void onDataReceived(final List<UserProfileObject> result) {
                                        final List<UserProfileObject> fetched = new ArrayList<UserProfileObject>();
                                        if (result != null) {
                                            fetched.addAll(result);

                                            // The caller is split out of the grid only when more
                                            // than one profile came back. If callerId is 0 or
                                            // less, others stays empty and the grid is cleared.
                                            if (fetched.size() > 1) {
                                                // Splits the fetched profiles into the caller, who
                                                // goes to the big avatar, and the others, who go to
                                                // the grid. This is the same split the message
                                                // listener does when the caller changes.
                                                final List<UserProfileObject> others = new ArrayList<UserProfileObject>();
                                                UserProfileObject caller = null;
                                                if (callerId > 0) {
                                                    for (Iterator<UserProfileObject> u = fetched.iterator(); u.hasNext();) {
                                                        UserProfileObject u2 = u.next();
                                                        if (u2 != null) {
                                                            if (u2.uid == callerId) {
                                                                caller = u2;
                                                            } else {
                                                                others.add(u2);
                                                            }
                                                        }
                                                    }
                                                    if (caller != null) {
                                                        final String avatarId = caller.avatarMediaId;
                                                        BizCallNumManager.getInstance().resolveName(caller, new BizCallNumManager.NameCallback() {
                                                            @Override
                                                            public void onNameResolved(String avatar, String nick) {
                                                                if (!TextUtils.isEmpty(avatar)) {
                                                                    avatarView.setAvatar(avatar, avatarId);
                                                                }

                                                                if (!TextUtils.isEmpty(nick)) {
                                                                    nickView.setText(nick);
                                                                    titleView.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                                if (usersGrid != null && gridAdapter != null) {
                                                    gridAdapter.setUsers(others);
                                                }
                                            }
                                            // Fetched profiles are appended to users, and the
                                            // caller is then moved to the front, so index 0 is the
                                            // caller whenever the caller is among them.
                                            if (users == null) {
                                                users = new ArrayList<UserProfileObject>();
                                            }
                                            users.addAll(fetched);
                                            TeleConfRecordDetailActivity.moveCallerFirst(callerId, users);
                                        }
                                    }

                                    @Override
                                    public void onException(String error, String reason) {
                                    }

                                    @Override
                                    public void onProgress(Object progress, int p) {
                                    }
                                }, DataCallback.class, TeleConfRecordDetailActivity.this));
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 用来移动主叫为第一个人，方便显示
     */
    static void moveCallerFirst(long callerId, List<UserProfileObject> users) {
        // Nothing happens when callerId is 0 or less, users is null or has at most one entry, or
        // no profile has that uid. The scan keeps the last match. Example: [A, B, C] with C as
        // caller becomes [C, A, B]; the order of the other entries is kept.
        if (callerId > 0 && users != null && users.size() > 1) {
            UserProfileObject caller = null;
            for (Iterator<UserProfileObject> u = users.iterator(); u.hasNext();) {
                UserProfileObject u2 = u.next();
                if (u2 != null && callerId == u2.uid) {
                    caller = u2;
                }
            }
            if (caller == null) {
                return;
            }
            // The reordered list is copied back into the same list object, so callers holding a
            // reference to users see the new order.
            List<UserProfileObject> reordered = new ArrayList<UserProfileObject>();
            reordered.add(caller);
            users.remove(caller);
            reordered.addAll(users);
            users.clear();
            users.addAll(reordered);
        }
    }

    /**
     * One listener serves the message, DING and safe-chat rows and the header's call action, and
     * it chooses the action by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (CallRecordResources.id.ll_send_message == id) {
                // Does nothing until some profile has been loaded into users.
                if (users != null && users.size() != 0) {
                    int siz = users.size();
                    Logger.log("tele_conf", TAG, "Send msg " + siz);
                    // With two profiles or fewer, a one-to-one chat is opened with the last
                    // profile that is not the current account. Example: users [self, B] gives B.
                    if (siz <= 2) {
                        UserProfileObject user = null;
                        for (Iterator<UserProfileObject> u = users.iterator(); u.hasNext();) {
                            UserProfileObject u2 = u.next();
                            if (u2 != null && u2.uid != AppContext.getInstance().getApplication().getCurrentUid()) {
                                user = u2;
                            }
                        }
                        if (user != null) {
                            ReportManager.getInstance().ctrlClicked("tele_detail_bottom_msg_click");
                            // The conversation icon is built from every loaded profile, including
                            // the current account if it is present.
                            String iconUrl = IMInterface.getInstance().buildConversationIcon(users, false);
                            // The conversation is created with the chosen user's nick, the icon
                            // and that user's uid. On success the chat page opens, and a null
                            // result or an exception shows the create-conversation error toast.
                            IMEngine.getIMService(ConversationService.class).createConversation((Callback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback() {
                                @Override
                                public void onSuccess(Object result) {
                                    Conversation conversation = (Conversation) result;
                                    if (conversation != null) {
                                        if (conversation != null) {
                                            Bundle b = new Bundle();
                                            b.putString("to_page", "to_chat");
                                            b.putString("conversation_id", conversation.conversationId());
                                            b.putSerializable("conversation", conversation);
                                            MainModuleInterface.getInstance().openPage(TeleConfRecordDetailActivity.this, b);
                                            // Unread messages are cleared only after the chat page
                                            // has been asked to open.
                                            if (conversation.unreadMessageCount() > 0) {
                                                conversation.resetUnreadCount();
                                            }
                                            MainModuleInterface.getInstance().onConversationOpened();
                                        }
                                    } else {
                                        ToastUtils.showToast(getString(CallRecordResources.string.create_con_error));
                                    }
                                }

                                @Override
                                public void onException(String code, String reason) {
                                    ToastUtils.showToast(getString(CallRecordResources.string.create_con_error));
                                }

                                @Override
                                public void onProgress(Object data, int progress) {
                                }
                            }, Callback.class, TeleConfRecordDetailActivity.this), user.nick, iconUrl, null, 1, user.uid);
                        }
                    } else {
                        // With more than two profiles, a group conversation is created from every
                        // non-null uid in users.
                        ReportManager.getInstance().ctrlClicked("meeting_detail_bottom_msg_click");
                        List<Long> uids = new ArrayList<Long>();
                        for (Iterator<UserProfileObject> u = users.iterator(); u.hasNext();) {
                            UserProfileObject u2 = u.next();
                            if (u2 != null) {
                                uids.add(u2.uid);
                            }
                        }
                        // createGroupConversation returns only an id, so the conversation object
                        // is then fetched with getConversation before the chat page can be opened.
                        IMInterface.getInstance().createGroupConversation(uids, new DataCallback<String>() {
                            @Override
                            public void onProgress(Object data, int progress) {
                            }

                            @Override
                            public void onException(String code, String reason) {
                                Logger.log("tele_conf", TAG, "Create conv " + code + reason);
                                // Shows the server's reason when one is given, and the generic
                                // create-conversation error otherwise.
                                if (!TextUtils.isEmpty(reason)) {
                                    ToastUtils.showToast(reason);
                                } else {
                                    ToastUtils.showToast(getString(CallRecordResources.string.create_con_error));
                                }
                            }

                            @Override
                            public void onDataReceived(String conversationId) {
                                // An empty id silently ends the flow, with no page and no toast.
                                if (!TextUtils.isEmpty(conversationId)) {
                                    IMEngine.getIMService(ConversationService.class).getConversation((Callback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            Conversation conversation = (Conversation) result;
                                            if (conversation != null) {
                                                if (conversation != null) {
                                                    Bundle b = new Bundle();
                                                    b.putString("to_page", "to_chat");
                                                    b.putString("conversation_id", conversation.conversationId());
                                                    b.putSerializable("conversation", conversation);
                                                    MainModuleInterface.getInstance().openPage(TeleConfRecordDetailActivity.this, b);
                                                    if (conversation.unreadMessageCount() > 0) {
                                                        conversation.resetUnreadCount();
                                                    }
                                                    MainModuleInterface.getInstance().onConversationOpened();
                                                }
                                            } else {
                                                ToastUtils.showToast(getString(CallRecordResources.string.create_con_error));
                                            }
                                        }

                                        @Override
                                        public void onException(String code, String reason) {
                                            Logger.log("tele_conf", TAG, "Get conv " + code + reason);
                                            ToastUtils.showToast(getString(CallRecordResources.string.create_con_error));
                                        }

                                        @Override
                                        public void onProgress(Object data, int progress) {
                                        }
                                    }, Callback.class, TeleConfRecordDetailActivity.this), conversationId);
                                }
                            }
                        });
                    }
                }
            } else if (CallRecordResources.id.conf_action_layout == id) {
                // Starts a free call with every loaded profile except the current account,
                // converted to identity objects.
                if (users != null && users.size() != 0) {
                    int siz = users.size();
                    Logger.log("tele_conf", TAG, "Goto free call " + siz);
                    List<UserIdentityObject> uids = new ArrayList<UserIdentityObject>();
                    for (Iterator<UserProfileObject> u = users.iterator(); u.hasNext();) {
                        UserProfileObject u2 = u.next();
                        if (u2 != null && u2.uid != AppContext.getInstance().getApplication().getCurrentUid()) {
                            uids.add(UserIdentityObject.getUserIdentityObject(u2));
                        }
                    }
                    ContactActions.startFreeCall(TeleConfRecordDetailActivity.this, uids, null);
                }
            } else if (CallRecordResources.id.ll_send_ding == id) {
                // DING is offered only when exactly one profile is loaded. It is skipped for
                // userType 1, a non-positive uid, or the current account.
                if (users != null && users.size() == 1) {
                    int siz = users.size();
                    Logger.log("tele_conf", TAG, "Send ding " + siz);
                    UserProfileObject user = users.get(0);
                    if (user == null || 1 == user.userType || user.uid <= 0 || user.uid == AppContext.getInstance().getApplication().getCurrentUid()) {
                        return;
                    }
                    ReportManager.getInstance().ctrlClicked("tele_detail_bottom_ding_click");
                    DingInterface dingInterface = ServiceLocator.getService(DingInterface.class);
                    Bundle bundle = new Bundle();
                    // The DING screen receives its source value and the selected member in a
                    // Bundle that is passed to DingInterface.sendDing.
                    bundle.putInt("ding_source", 3);
                    List<UserIdentityObject> localItemList = new ArrayList<UserIdentityObject>();
                    localItemList.add(UserIdentityObject.getUserIdentityObject(user));
                    bundle.putParcelableArrayList("seleced_members", (ArrayList<UserIdentityObject>) localItemList);
                    dingInterface.sendDing(TeleConfRecordDetailActivity.this, bundle);
                }
            } else if (CallRecordResources.id.ll_send_safe_chat == id) {
                // This click is reported before any checks, so it is counted even when no safe
                // chat starts.
                ReportManager.getInstance().ctrlClicked("tele_detail_bottom_boss_click");
                if (users != null && users.size() == 1) {
                    int siz = users.size();
                    Logger.log("tele_conf", TAG, "Send ding " + siz);
                    UserProfileObject user = users.get(0);
                    if (user == null || 1 == user.userType || user.uid <= 0 || user.uid == AppContext.getInstance().getApplication().getCurrentUid()) {
                        return;
                    }
                    user = users.get(0);
                    if (user != null && 1 != user.userType) {
                        // Any earlier safe-chat request is cancelled first, so at most one is
                        // outstanding. onDestroy cancels whatever request is still held.
                        if (pendingRequest != null) {
                            pendingRequest.cancel();
                            pendingRequest = null;
                        }
                        pendingRequest = IMInterface.getInstance().startSafeChat(TeleConfRecordDetailActivity.this, user.uid, new PendingRequest.Listener() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onError(String errorCode, String admError) {
                                // Failures are shown through the error toast helper with both
                                // codes; completion needs no extra handling.
                                ToastUtils.showErrorToast(errorCode, admError);
                            }
                        });
                    } else {
                        Logger.log("tele_conf", TAG, "User type is USER_TYPE_ROBOT");
                    }
                }
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDestroy() {
        // The pending request is cancelled and the wrapped message listener is removed before
        // super.onDestroy, so no new message triggers a rebuild for this screen.
        if (pendingRequest != null) {
            pendingRequest.cancel();
            pendingRequest = null;
        }
        if (messageListener != null) {
            IMEngine.getIMService(MessageService.class).removeMessageListener(messageListener);
            messageListener = null;
        }
        // Dropping the adapter reference makes any posted setRecords runnable skip its update.
        if (recordAdapter != null) {
            recordAdapter = null;
        }
        if (details != null) {
            details = null;
        }
        super.onDestroy();
    }

    /**
     * Turns call records into list rows. It sorts the input in place by beginTime, newest first,
     * and builds one info row per non-null record. Rows are grouped by day key, and groups are
     * ordered by their first row's time. Each group is emitted as a header row, then its info
     * rows, then a footer row. Returns null for null or empty input.
     */
    final List<TeleConfRecordDetailObject> buildDetailList(List<ConfRecordItem> records2) {
        List<TeleConfRecordDetailObject> detailObjects = null;

        if (records2 != null && !records2.isEmpty()) {
            // Because the sort works on the caller's list, every caller can rely on records.get(0)
            // being the newest call after this method returns.
            Collections.sort(records2, new Comparator<ConfRecordItem>() {
                @Override
                public int compare(ConfRecordItem t1, ConfRecordItem t2) {
                    long bt1 = t1.beginTime;
                    long bt2 = t2.beginTime;
                    if (bt1 > bt2) {
                        return -1;
                    } else if (bt1 < bt2) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            Map<String, List<TeleConfRecordDetailObject>> mapObjects = new HashMap<String, List<TeleConfRecordDetailObject>>();
            List<TeleConfRecordDetailObject> dayObjs = null;
            TeleConfRecordDetailObject obj = null;
            long callTime = 0;
            String timeInText = null;
            String dayInText = null;
            for (Iterator<ConfRecordItem> it = records2.iterator(); it.hasNext();) {
                ConfRecordItem rec = it.next();
                if (rec != null) {
                    obj = new TeleConfRecordDetailObject(DetailInfoItemType.DetailItemInfo);
                    if (obj != null) {
                        obj.dayText = "";
                        // beginTime is multiplied by 1000, so it is taken as seconds and `time`
                        // holds milliseconds for the formatters.
                        obj.time = rec.beginTime * 1000l;
                        callTime = obj.time;
                        timeInText = TimeFormatter.formatTime(callTime);
                        obj.timeText = timeInText;
                        // The direction comes from comparing the current uid with the record's
                        // callerId: a match is an outgoing call, anything else an incoming one.
                        if (AppContext.getInstance().getApplication().getCurrentUid() == rec.callerId) {
                            obj.callStatus = CallStatus.Calling;
                        } else {
                            obj.callStatus = CallStatus.Incoming;
                        }
                        // recordStatus 0 shows the missed-call text and switches the direction to
                        // its Ex variant. Every other status shows the call duration.
                        if (rec.recordStatus == 0) {
                            obj.statusText = this.getString(CallRecordResources.string.conf_txt_free_call_missed);
                            if (obj.callStatus == CallStatus.Calling) {
                                obj.callStatus = CallStatus.CallingEx;
                            } else if (obj.callStatus == CallStatus.Incoming) {
                                obj.callStatus = CallStatus.IncomingEx;
                            }
                        } else {
                            long lastTime = rec.lastTime;
                            DDStringBuilder sb = new DDStringBuilder("");
                            String hour = AppContext.getInstance().getApplication().getString(CallRecordResources.string.duration_hour);
                            String minute = AppContext.getInstance().getApplication().getString(CallRecordResources.string.duration_minute);
                            String second = AppContext.getInstance().getApplication().getString(CallRecordResources.string.duration_second);
                            // Formats the duration. Zero or less gives "0" plus the second unit,
                            // 45 gives "45" plus the second unit, 125 gives "2" minutes and "05"
                            // seconds, and 3725 gives "1" hour, "02" minutes and "05" seconds.
                            // Minutes and seconds are zero-padded once a larger unit comes before
                            // them.
                            if (lastTime <= 0) {
                                sb.append("0").append(second);
                            } else if (lastTime > 0 && lastTime < 60) {
                                sb.append(lastTime).append(second);
                            } else if (lastTime >= 60 && lastTime < 3600) {
                                long min = lastTime / 60;
                                long sec = lastTime % 60;
                                sb.append(min).append(minute).append(" ");
                                sb.append(String.format("%02d", sec)).append(second);
                            } else if (lastTime >= 3600) {
                                long hour2 = lastTime / 3600;
                                long min = (lastTime % 3600) / 60;
                                long sec = (lastTime % 3600) % 60;
                                sb.append(hour2).append(hour).append(" ");
                                sb.append(String.format("%02d", min)).append(minute).append(" ");
                                sb.append(String.format("%02d", sec)).append(second);
                            }
                            obj.statusText = sb.toString();
                        }
                        // Maps callType to an icon type: 2 and 3 to VoIP, 0 and 1 to PSTN, 4 and 5
                        // to video, 6 to business call and 7 to phone call. Any other value falls
                        // back to PSTN.
                        if (2 == rec.callType || 3 == rec.callType) {
                            obj.recordType = RecordType.VoipCall;
                        } else if (1 == rec.callType || rec.callType == 0) {
                            obj.recordType = RecordType.PstnCall;
                        } else if (5 == rec.callType || 4 == rec.callType) {
                            obj.recordType = RecordType.VideoCall;
                        } else if (6 == rec.callType) {
                            obj.recordType = RecordType.BizCall;
                        } else if (7 == rec.callType) {
                            obj.recordType = RecordType.PhoneCall;
                        } else {
                            obj.recordType = RecordType.PstnCall;
                        }
                        // A negative time gets the day key "Invalid" instead of being passed to
                        // TimeUtils.getDayKey.
                        if (callTime < 0) {
                            dayInText = "Invalid";
                        } else {
                            dayInText = TimeUtils.getDayKey(callTime);
                        }
                        // Records were sorted newest first, so each day's list is also newest
                        // first, and its element 0 is the latest call of that day. The group sort
                        // below depends on this.
                        if (mapObjects.containsKey(dayInText)) {
                            dayObjs = mapObjects.get(dayInText);
                            if (dayObjs == null) {
                                dayObjs = new ArrayList<TeleConfRecordDetailObject>();
                            }
                            dayObjs.add(obj);
                            mapObjects.put(dayInText, dayObjs);
                        } else {
                            dayObjs = new ArrayList<TeleConfRecordDetailObject>();
                            dayObjs.add(obj);
                            mapObjects.put(dayInText, dayObjs);
                        }
                    }
                }
            }

            if (mapObjects.size() > 0) {
                List<Map.Entry<String, List<TeleConfRecordDetailObject>>> aobjs = new ArrayList<Map.Entry<String, List<TeleConfRecordDetailObject>>>(mapObjects.entrySet());
                // Orders day groups by their first row's time, newest day first, since HashMap
                // iteration order does not follow time.
                Collections.sort(aobjs, new Comparator<Map.Entry<String, List<TeleConfRecordDetailObject>>>() {
                    @Override
                    public int compare(Map.Entry<String, List<TeleConfRecordDetailObject>> t1, Map.Entry<String, List<TeleConfRecordDetailObject>> t2) {
                        List<TeleConfRecordDetailObject> ee1 = t1.getValue();
                        List<TeleConfRecordDetailObject> ee2 = t2.getValue();
                        if (ee1 != null && ee2 != null) {
                            TeleConfRecordDetailObject h1 = ee1.get(0);
                            TeleConfRecordDetailObject h2 = ee2.get(0);
                            if (h1 != null && h2 != null) {
                                long h1t = h1.time;
                                long h2t = h2.time;
                                if (h1t > h2t) {
                                    return -1;
                                } else {
                                    return 1;
                                }
                            }
                        }
                        return 0;
                    }
                });
                detailObjects = new ArrayList<TeleConfRecordDetailObject>();
                for (Iterator<Map.Entry<String, List<TeleConfRecordDetailObject>>> eit = aobjs.iterator(); eit.hasNext();) {
                    Map.Entry<String, List<TeleConfRecordDetailObject>> eo = eit.next();
                    List<TeleConfRecordDetailObject> eo2 = eo.getValue();
                    if (eo2 != null && eo2.size() != 0) {
                        // Each day opens with a header row that carries the newest time of that
                        // day, formatted as the day label.
                        TeleConfRecordDetailObject header = new TeleConfRecordDetailObject(TeleConfRecordDetailObject.DetailInfoItemType.InfoHeader);
                        header.time = eo2.get(0).time;
                        header.dayText = TimeFormatter.formatDay(header.time);
                        detailObjects.add(header);
                        for (Iterator<TeleConfRecordDetailObject> lit = eo2.iterator(); lit.hasNext();) {
                            TeleConfRecordDetailObject lo2 = lit.next();
                            if (lo2 != null) {
                                detailObjects.add(lo2);
                            }
                        }

                        // A footer row closes each day group, so the adapter sees the pattern
                        // header, info rows, footer, repeated for each day.
                        TeleConfRecordDetailObject footer = new TeleConfRecordDetailObject(TeleConfRecordDetailObject.DetailInfoItemType.InfoFooter);
                        detailObjects.add(footer);
                    }
                }
            }
        }
        // Stays null when there were no records, and callers treat that as nothing to show.
        return detailObjects;
    }
}
