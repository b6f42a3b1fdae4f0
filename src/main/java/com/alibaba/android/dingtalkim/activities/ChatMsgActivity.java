package com.alibaba.android.dingtalkim.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.android.dingtalkim.video.VideoExtendObject;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.ChatMessageListAdapter;
import unnamed.ConversationUtils;
import unnamed.DataCallback;
import unnamed.InputSmartTipManager;
import unnamed.MessageActionAdapter;
import unnamed.MessageListController;
import unnamed.MessageMenuController;
import unnamed.MessageSender;
import unnamed.MessageViewHolder;
import unnamed.PreferenceUtils;
import unnamed.R;
import unnamed.SystemMessageData;
import unnamed.ToastUtils;

/**
 * The chat of one conversation (extra conversation_id, or the conversation itself): its messages a
 * page at a time, the input bar with emotions, media and @mentions, and the message menu. The
 * numbered ChatMsgActivity$N classes are its listeners.
 */
public class ChatMsgActivity extends IMBaseActivity {
    static final int REQUEST_PICK_MEDIA = 1;
    /** Broadcast of the group member picker opened by "@": its seed and the users chosen. */
    public static final String ACTION_AT_MEMBERS_CHOSEN = "com.workapp.choose.people.at";
    private static final String PREF_VOICE_MODE = "chat_voice_mode";

    Conversation conversation;
    Handler handler;
    Context activityContext;
    long currentUserId;
    MessageListController listController;
    /** The one message adapter, by each name the listeners use. */
    ChatMessageListAdapter adapter;
    ChatMessageListAdapter messageAdapter;
    ChatMessageListAdapter messageListAdapter;
    /** The one message list, by each name the listeners use. */
    ChatMsgListView listView;
    ChatMsgListView chatListView;
    PendingMessageTracker pendingMessageTracker;
    PendingTracker pendingTracker;
    MessageSender messageSender;
    MessageSender emotionSender;
    /** Pictures are sent without their originals, and videos not at all. */
    boolean simpleSend;
    MessageListener messageAddedListener;
    Message selectedMessage;
    int unreadCount;
    String anchorType;
    String anchorMessageId;
    InputPanelView inputPanel;
    /** The multi-select bar, shown instead of the input. */
    View bottomPanel;
    /** What is open under the input: 0 nothing, 1 the keyboard, 2 emotions, 3 the more panel. */
    int inputState;
    /** Set while the app itself changes the input text. */
    boolean isTextLocked;
    boolean isTypingEnabled = true;
    long lastTypingTime;
    long typingStartTime;
    Conversation.TypingCommand typingCommand;
    InputSmartTipManager smartTipManager;
    /** The users @mentioned in the input: uid to the name shown. */
    final Map<Long, String> mentionMap = new HashMap<>();
    boolean mentionMatched;
    int mentionStart;
    int mentionEnd;
    long atSeed;
    TransmitInfo transmitInfo;
    View transmitView;
    MessageMenuController menuController;
    long lastEmotionSendTime;
    private long anchorTime;
    private int shownCount;
    /** The next newest page shown goes to its last row. */
    boolean scrollOnLoad;
    private SwipeRefreshLayout refreshLayout;
    private TextView unreadTipView;
    private final MessageActionAdapter messageActionAdapter = new MessageActionAdapter(this);
    private MessageViewHolder.Listener holderListener;
    private DataCallback<SystemMessageData> systemMessageListener;
    private BroadcastReceiver atReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_msg);
        handler = new Handler(Looper.getMainLooper());
        activityContext = this;
        currentUserId = AccountManager.getInstance().getCurrentUid();
        simpleSend = getIntent().getBooleanExtra("simple_send", false);
        anchorTime = getIntent().getLongExtra("anchor_time", 0L);
        unreadTipView = findViewById(R.id.chat_unread_tip);
        refreshLayout = findViewById(R.id.chat_refresh);
        listView = chatListView = findViewById(R.id.chat_list);
        inputPanel = findViewById(R.id.chat_input_panel);
        bottomPanel = findViewById(R.id.chat_bottom_panel);
        transmitView = findViewById(R.id.chat_transmit_bar);
        holderListener = new ChatMsgActivity$49(this);
        adapter = messageAdapter = messageListAdapter = new ChatMessageListAdapter(this, messageActionAdapter, holderListener);
        listView.getListView().setAdapter(adapter);
        listView.setOnLoadListener(new ChatMsgActivity$64(this));
        listView.setOnScrollListener(new ChatMsgActivity$66(this));
        listView.getListView().setOnItemLongClickListener(new ChatMsgActivity$67(this));
        listView.getListView().setOnItemClickListener((parent, row, position, id) ->
                onMessageClicked(position - listView.getListView().getHeaderViewsCount()));
        refreshLayout.setOnRefreshListener(new ChatMsgActivity$60(this));
        menuController = new MessageMenuController(this);
        EditText editText = inputPanel.getSendMessageEditText();
        inputPanel.setOnTextChangeListener(new ChatMsgActivity$70(this));
        editText.setOnFocusChangeListener((view, focused) -> {
            if (focused && typingStartTime == 0L) {
                typingStartTime = System.currentTimeMillis();
            }
        });
        findViewById(R.id.input_emotion).setOnClickListener(new ChatMsgActivity$71(this));
        findViewById(R.id.input_voice_toggle).setOnClickListener(new ChatMsgActivity$76(this));
        findViewById(R.id.input_more).setOnClickListener(new ChatMsgActivity$77(this));
        findViewById(R.id.input_send).setOnClickListener(view -> sendText());
        findViewById(R.id.input_more_photo).setOnClickListener(view -> pickMedia("image"));
        findViewById(R.id.input_more_video).setOnClickListener(view -> pickMedia("video"));
        findViewById(R.id.input_more_redpacket).setOnClickListener(view -> sendRedPackets(false));
        findViewById(R.id.input_more_luckytime).setOnClickListener(view -> sendRedPackets(true));
        EmotionFooterView footer = findViewById(R.id.emotion_footer);
        footer.setOnStoreClickListener(new ChatMsgActivity$72(this));
        footer.setOnMineClickListener(new ChatMsgActivity$73(this));
        footer.setOnRefreshListener(new ChatMsgActivity$74(this));
        ((EmotionGridView) findViewById(R.id.emotion_grid)).setOnItemClickListener(new ChatMsgActivity$75(this));
        transmitView.setOnClickListener(new ChatMsgActivity$62(this));
        findViewById(R.id.chat_selected_delete).setOnClickListener(view -> deleteSelected());
        findViewById(R.id.chat_selected_cancel).setOnClickListener(view -> stopMultiSelect());
        smartTipManager = new InputSmartTipManager(this, findViewById(R.id.chat_smart_tip), editText);
        if (PreferenceUtils.getBoolean(PREF_VOICE_MODE)) {
            inputPanel.switchToVoiceInput();
        }
        Object transmit = getIntent().getSerializableExtra("transmit_object");
        if (transmit instanceof MailDo) {
            transmitInfo = new TransmitInfo();
            transmitInfo.sendMsgObject = transmit;
            ((TextView) transmitView).setText(getString(R.string.chat_transmit, ((MailDo) transmit).subject));
            transmitView.setVisibility(View.VISIBLE);
        }
        messageAddedListener = new MessageWatcher();
        IMEngine.getIMService(MessageService.class).addMessageListener(messageAddedListener);
        systemMessageListener = new ChatMsgActivity$50(this);
        IMInterface.getInstance().addSystemMessageListener(systemMessageListener);
        atReceiver = new PickerReceiver();
        IntentFilter filter = new IntentFilter(ACTION_AT_MEMBERS_CHOSEN);
        filter.addAction("com.workapp.conversation.FORWARD");
        LocalBroadcastManager.getInstance(this).registerReceiver(atReceiver, filter);
        Conversation passed = (Conversation) getIntent().getSerializableExtra("conversation");
        String conversationId = getIntent().getStringExtra("conversation_id");
        if (conversationId == null && passed != null) {
            conversationId = passed.conversationId();
        }
        if (conversationId == null) {
            ToastUtils.show(R.string.chat_not_found);
            finish();
            return;
        }
        IMInterface.getInstance().getConversation(conversationId, eventCallback(new ConversationLoader(this, passed)));
    }

    @Override
    protected void onDestroy() {
        IMEngine.getIMService(MessageService.class).removeMessageListener(messageAddedListener);
        IMInterface.getInstance().removeSystemMessageListener(systemMessageListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(atReceiver);
        smartTipManager.cancelPendingTips();
        menuController.dismiss();
        super.onDestroy();
    }

    /** A callback dropped once this screen is finished. */
    @SuppressWarnings("unchecked")
    <T> Callback<T> eventCallback(Callback<T> callback) {
        return (Callback<T>) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, Callback.class, this);
    }

    void openConversation(Conversation conversation) {
        this.conversation = conversation;
        ConversationUtils.fetchTitle(conversation, ((TextView) findViewById(R.id.chat_title))::setText);
        listController = new MessageListController(conversation);
        listController.observer = this::showMessages;
        messageSender = emotionSender = new MessageSender(conversation);
        messageSender.listener = new SendWatcher();
        loadMessages(0L, anchorTime, true);
    }

    /** The newest page of messages created from startTime up to endTime (0: no bound). */
    void loadMessages(long startTime, long endTime, boolean scrollToBottom) {
        if (listController != null) {
            scrollOnLoad = scrollToBottom;
            listController.loadLatest(startTime, endTime, new ChatMsgActivity$94(this));
        }
    }

    /** The page before the first message shown, from messages up to anchorTime (0: all). */
    void loadMoreMessages(long anchorTime) {
        if (listController == null || !listController.hasOlder) {
            refreshLayout.setRefreshing(false);
            return;
        }
        listController.loadPrevious(anchorTime, new ChatMsgActivity$94(this));
    }

    /** The time the list is bounded by: local messages up to it; 0 for the newest from the server. */
    long getAnchorTime() {
        return anchorTime;
    }

    /** After the newest page: the unread count, the anchor to jump to, the unread tip. */
    void onLatestLoaded() {
        unreadCount = conversation.unreadMessageCount();
        conversation.resetUnreadCount();
        MainModuleInterface.getInstance().onConversationOpened();
        if (conversation.localExtras() != null) {
            anchorType = conversation.localExtras().get("anchorType");
            anchorMessageId = conversation.localExtras().get("anchorMessageId");
            jumpToAnchor(this, conversation);
        }
        handler.post(new ChatMsgActivity$47(this));
    }

    /** Shows the controller's messages; an older page keeps the rows shown in place. */
    void showMessages(int kind) {
        int before = shownCount;
        adapter.hasMore = listController != null && !listController.reachedBottom;
        adapter.setMessages(listController != null ? listController.getMessages() : new ArrayList<Message>());
        shownCount = adapter.getCount();
        if (kind == MessageListController.LOAD_PREVIOUS) {
            listView.scrollToPosition(shownCount - before, 0, false, false);
        } else if (kind == MessageListController.LOAD_LATEST && scrollOnLoad) {
            scrollOnLoad = false;
            listView.scrollToPosition(shownCount - 1, 0, false, false);
        }
    }

    void onLoadFinished() {
        refreshLayout.setRefreshing(false);
    }

    public void refreshMessages() {
        adapter.notifyDataSetChanged();
    }

    /** The tip of the unread messages above; tapping it jumps to the first of them. */
    void showUnreadTip(Message firstUnread) {
        unreadTipView.setText(getString(R.string.chat_unread_tip, unreadCount));
        unreadTipView.setVisibility(View.VISIBLE);
        unreadTipView.setOnClickListener(new ChatMsgActivity$48(this, firstUnread));
        pendingTracker = new PendingTracker(this, firstUnread);
    }

    void hideUnreadTip() {
        unreadTipView.setVisibility(View.GONE);
        if (pendingTracker != null) {
            pendingTracker.finished = true;
        }
    }

    /** Finds the first unread message, counting back from the newest, and shows it. */
    void jumpToFirstUnread() {
        List<Message> messages = listController.getMessages();
        if (unreadCount <= 0 || messages.isEmpty()) {
            return;
        }
        messages.get(messages.size() - 1).getOffsetMessage(-(unreadCount - 1), Message.CreatorType.SELF, true,
                eventCallback(new ChatMsgActivity$52(this, unreadCount)));
    }

    void dismissSelectedMessage() {
        selectedMessage = null;
        menuController.dismiss();
    }

    void clearTransmitInfo() {
        transmitInfo = null;
    }

    void hideTransmitView() {
        transmitView.setVisibility(View.GONE);
    }

    void refreshInputLayout() {
        inputPanel.showMorePanel(inputState == 3);
        if (inputState == 2) {
            inputPanel.showEmotionView();
        } else {
            inputPanel.hideEmotionView();
        }
    }

    void showEmotionPanel() {
        ToastUtils.hideSoftInput(this, inputPanel.getSendMessageEditText());
        inputState = 2;
        inputPanel.showEmotionView();
    }

    void setVoiceMode(boolean voiceMode) {
        PreferenceUtils.putBoolean(PREF_VOICE_MODE, voiceMode);
    }

    void showSoftKeyboard() {
        EditText editText = inputPanel.getSendMessageEditText();
        editText.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    public MessageActionAdapter getMessageActionAdapter() {
        return messageActionAdapter;
    }

    void sendText() {
        String text = inputPanel.getSendMessageEditText().getText().toString().replace('\u0007', ' ').trim();
        if (text.isEmpty() || messageSender == null) {
            return;
        }
        if (!listController.reachedBottom) {
            loadMessages(0L, 0L, true);
        }
        messageSender.sendText(text);
        isTextLocked = true;
        inputPanel.getSendMessageEditText().setText("");
        isTextLocked = false;
        mentionMap.clear();
        typingStartTime = 0L;
        lastTypingTime = 0L;
    }

    public void resendMessage(Message message) {
        if (messageSender != null) {
            messageSender.resend(message);
        }
    }

    private void pickMedia(String type) {
        try {
            startActivityForResult(new Intent(PhotoPickResult.ACTION_PICK).putExtra(PhotoPickResult.EXTRA_MEDIA_TYPE, type), REQUEST_PICK_MEDIA);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(e.getMessage());
        }
    }

    /** A red packet: the festival screen while a festival runs, else the form; or the lucky-time form. */
    private void sendRedPackets(boolean luckyTime) {
        if (conversation != null && (luckyTime || !RedPacketInterface.getInstance().sendFestivalRedPackets(this, conversation))) {
            RedPacketInterface.getInstance().sendRedPackets(this, conversation, luckyTime);
        }
    }

    /** Picked photos are sent in turn; a picked video alone. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_MEDIA || resultCode != RESULT_OK || data == null || messageSender == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        List<PhotoPickResult> results = (List<PhotoPickResult>) data.getSerializableExtra(PhotoPickResult.EXTRA_RESULTS);
        if (results == null || results.isEmpty()) {
            return;
        }
        if (results.size() == 1 && results.get(0).extension instanceof VideoExtendObject) {
            ToastUtils.getThread(ChatMsgActivity.class.getName()).start(new ChatMsgActivity$58(this, results.get(0)));
        } else {
            ToastUtils.getThread(ChatMsgActivity.class.getName()).start(
                    new ChatMsgActivity$55(this, results, data.getBooleanExtra(PhotoPickResult.EXTRA_SEND_ORIGIN, false)));
        }
    }

    private void onMessageClicked(int position) {
        Message message = adapter.getMessage(position);
        selectedMessage = message;
        if (message != null && adapter.selecting) {
            adapter.toggle(message);
            ((TextView) findViewById(R.id.chat_selected_count)).setText(getString(R.string.chat_selected_count, adapter.selected.size()));
        } else if (ConfRecordItem.isRecordMessage(message)) {
            TelConfInterface.getInstance().showCallRecordDetail(this, message, adapter.getMessages());
        }
    }

    /** Multi-select, starting with the message: the bar replaces the input. */
    public void startMultiSelect(Message message) {
        adapter.selecting = true;
        adapter.selected.clear();
        bottomPanel.setVisibility(View.VISIBLE);
        inputPanel.setVisibility(View.GONE);
        selectedMessage = null;
        onMessageClicked(adapter.getMessages().indexOf(message));
    }

    private void stopMultiSelect() {
        adapter.selecting = false;
        adapter.selected.clear();
        bottomPanel.setVisibility(View.GONE);
        inputPanel.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        for (Message message : adapter.getSelected()) {
            message.delete(null);
        }
        stopMultiSelect();
    }

    private void onMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    private boolean isOurs(Message message) {
        return conversation != null && message.conversation() != null
                && TextUtils.equals(conversation.conversationId(), message.conversation().conversationId());
    }

    /** The more panel opens or closes. */
    static void toggleMorePanel(ChatMsgActivity activity) {
        activity.inputState = activity.inputState == 3 ? 0 : 3;
        if (activity.inputState == 3) {
            ToastUtils.hideSoftInput(activity, activity.inputPanel.getSendMessageEditText());
        }
    }

    /** Before a media send: back to the newest messages, so that the sent ones show. */
    static void returnToLatestMessages(ChatMsgActivity activity) {
        activity.onMainThread(() -> {
            if (activity.listController != null && !activity.listController.reachedBottom) {
                activity.loadMessages(0L, 0L, true);
            }
        });
    }

    /** Debug: the conversation's facts. */
    static void showConversationDebugInfo(ChatMsgActivity activity) {
        Conversation c = activity.conversation;
        if (c != null) {
            ToastUtils.show(activity.getString(R.string.chat_debug_conversation, c.conversationId(), c.type(), c.tag(), c.totalMembers()));
        }
    }

    /** Debug: the list's state. */
    static void showListDebugInfo(ChatMsgActivity activity) {
        MessageListController controller = activity.listController;
        if (controller != null) {
            ToastUtils.show(activity.getString(R.string.chat_debug_list, controller.getMessages().size(), controller.reachedBottom, controller.anchorMode));
        }
    }

    /** Debug: typing events on. */
    static void enableTypingEvents(ChatMsgActivity activity) {
        activity.isTypingEnabled = true;
        ToastUtils.show(activity.getString(R.string.chat_debug_typing, true));
    }

    /** Debug: typing events off. */
    static void disableTypingEvents(ChatMsgActivity activity) {
        activity.isTypingEnabled = false;
        ToastUtils.show(activity.getString(R.string.chat_debug_typing, false));
    }

    /** A recalled message loses the action state kept for it. */
    static void removeMessageActionState(ChatMsgActivity activity, long messageId) {
        activity.messageActionAdapter.remove(messageId);
        activity.refreshMessages();
    }

    /** The send button while there is text to send, else (or when more is asked) the more button. */
    static void updateSendButton(ChatMsgActivity activity, boolean showMore) {
        activity.inputPanel.showSendButton(!showMore && activity.inputPanel.getSendMessageEditText().getText().toString().trim().length() > 0);
    }

    /**
     * Takes the anchor read from the conversation's local extras, once: "unread" jumps to the
     * first unread message, any other type to the message anchorMessageId names.
     */
    static void jumpToAnchor(ChatMsgActivity activity, Conversation conversation) {
        String type = activity.anchorType;
        String messageId = activity.anchorMessageId;
        activity.anchorType = null;
        activity.anchorMessageId = null;
        if (TextUtils.isEmpty(type)) {
            return;
        }
        Map<String, String> extras = new HashMap<>(conversation.localExtras());
        extras.remove("anchorType");
        extras.remove("anchorMessageId");
        conversation.updateLocalExtras(extras);
        if ("unread".equals(type)) {
            activity.jumpToFirstUnread();
        } else if (messageId != null && messageId.matches("-?\\d+")) {
            conversation.listNextLocalMessages(null, Integer.MAX_VALUE, 0, 0L,
                    activity.eventCallback(new MessageFinder(Long.parseLong(messageId), new ChatMsgActivity$53(activity))));
        }
    }

    static void setInputState(ChatMsgActivity activity, int state) {
        activity.inputState = state;
        activity.refreshInputLayout();
    }

    /** Back to the keyboard from voice, emotions or more. */
    static void switchToKeyboard(ChatMsgActivity activity) {
        activity.inputPanel.switchToTextInput();
        activity.inputState = 1;
        activity.refreshInputLayout();
        activity.showSoftKeyboard();
    }

    /** A message the user sent, watched until all have read it. */
    static final class PendingMessageTracker {
        final ChatMsgActivity activity;
        boolean done;
        Message message;

        PendingMessageTracker(ChatMsgActivity activity, Message message) {
            this.activity = activity;
            this.message = message;
        }

        void finish() {
            done = true;
            activity.refreshMessages();
        }
    }

    /** The first unread message: the unread tip goes once it is scrolled into view. */
    static final class PendingTracker {
        final ChatMsgActivity activity;
        boolean finished;
        Object target;

        PendingTracker(ChatMsgActivity activity, Object target) {
            this.activity = activity;
            this.target = target;
        }

        void dispatch() {
            int position = activity.adapter.getMessages().indexOf(target) + activity.listView.getListView().getHeaderViewsCount();
            if (position >= activity.listView.getListView().getFirstVisiblePosition()
                    && position <= activity.listView.getListView().getLastVisiblePosition()) {
                activity.hideUnreadTip();
            }
        }
    }

    /** What the screen was opened to send into the chat (a mail). */
    static final class TransmitInfo {
        Object sendMsgObject;
    }

    private static final class ConversationLoader implements Callback<Conversation> {
        private final ChatMsgActivity activity;
        private final Conversation passed;

        ConversationLoader(ChatMsgActivity activity, Conversation passed) {
            this.activity = activity;
            this.passed = passed;
        }

        @Override
        public void onSuccess(Conversation found) {
            Conversation conversation = found != null ? found : passed;
            if (conversation == null) {
                ToastUtils.show(R.string.chat_not_found);
                activity.finish();
            } else {
                activity.openConversation(conversation);
            }
        }

        @Override
        public void onException(String code, String reason) {
            if (passed != null) {
                activity.openConversation(passed);
            } else {
                ToastUtils.showError(code, reason);
                activity.finish();
            }
        }

        @Override
        public void onProgress(Conversation data, int progress) {
        }
    }

    /** Finds a message by id among the conversation's messages on this device (null: none). */
    private static final class MessageFinder implements Callback<List<Message>> {
        private final long messageId;
        private final Callback<Message> callback;

        MessageFinder(long messageId, Callback<Message> callback) {
            this.messageId = messageId;
            this.callback = callback;
        }

        @Override
        public void onSuccess(List<Message> messages) {
            Message found = null;
            for (Message message : messages) {
                if (message.messageId() == messageId) {
                    found = message;
                }
            }
            callback.onSuccess(found);
        }

        @Override
        public void onException(String code, String reason) {
            callback.onException(code, reason);
        }

        @Override
        public void onProgress(List<Message> data, int progress) {
        }
    }

    /** Keeps the list in step with the IM SDK's messages of this conversation. */
    private final class MessageWatcher implements MessageListener {
        @Override
        public void onAdded(List<Message> messages, DataType type) {
            onMainThread(() -> {
                boolean atBottom = listView.getListView().getLastVisiblePosition() >= shownCount - 1;
                boolean added = false;
                for (Message message : messages) {
                    added |= isOurs(message) && listController != null && listController.append(message);
                }
                if (added) {
                    // the list stays at the bottom when it was there
                    scrollOnLoad = atBottom;
                    showMessages(MessageListController.LOAD_LATEST);
                }
            });
        }

        @Override
        public void onRemoved(List<Message> messages) {
            onMainThread(() -> {
                for (Message message : messages) {
                    if (isOurs(message) && listController != null && listController.getMessages().remove(message)) {
                        holderListener.onMessageDeleted(message);
                    }
                }
                showMessages(0);
            });
        }

        @Override
        public void onChanged(List<Message> messages) {
            onMainThread(() -> {
                for (Message message : messages) {
                    int index = listController != null && isOurs(message) ? listController.getMessages().indexOf(message) : -1;
                    if (index < 0) {
                        continue;
                    }
                    listController.getMessages().set(index, message);
                    if (message.recallStatus() == 1) {
                        holderListener.onMessageRecalled(message);
                    } else {
                        holderListener.onMessageUpdated(message);
                        holderListener.onMessageContentUpdated(message);
                    }
                }
                refreshMessages();
            });
        }
    }

    /** Shows each message as its send starts, and its result; watches a sent text until read. */
    private final class SendWatcher implements MessageSender.MessageSendListener {
        @Override
        public void onSendProgress(Message message, int progress) {
            onMainThread(() -> {
                if (listController.append(message)) {
                    scrollOnLoad = true;
                    showMessages(MessageListController.LOAD_LATEST);
                }
            });
        }

        @Override
        public void onSendSuccess(Message message) {
            onMainThread(() -> {
                if (message.messageContent() != null && message.messageContent().type() == MessageSender.TYPE_TEXT
                        && message.privateTag() != DingtalkBaseConsts.PRIVATE_MESSAGE_TAG && message.unReadCount() > 0) {
                    pendingMessageTracker = new PendingMessageTracker(ChatMsgActivity.this, message);
                }
                refreshMessages();
            });
        }

        @Override
        public void onSendError(Message message, String code, String reason) {
            onMainThread(() -> {
                refreshMessages();
                ToastUtils.showError(code, reason);
            });
        }
    }

    /**
     * The pickers' answers: the users chosen in the member picker that "@" opened (their names go
     * into the input), and the conversation a forwarded message goes to.
     */
    private final class PickerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.workapp.conversation.FORWARD".equals(intent.getAction())) {
                menuController.onForwardChosen(intent);
                return;
            }
            ArrayList<UserIdentityObject> users = intent.getParcelableArrayListExtra("choose_user_identities");
            if (intent.getLongExtra("intent_key_at_seed", 0L) != atSeed || users == null || users.isEmpty()) {
                return;
            }
            EditText editText = inputPanel.getSendMessageEditText();
            Editable text = editText.getText();
            StringBuilder names = new StringBuilder();
            for (UserIdentityObject user : users) {
                mentionMap.put(user.uid, user.displayName);
                names.append(names.length() > 0 ? "@" : "").append(user.displayName).append('\u0007').append(' ');
            }
            isTextLocked = true;
            text.insert(Math.max(0, editText.getSelectionStart()), names);
            isTextLocked = false;
        }
    }

    /** The settings entry: the conversation's settings screen. */
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        menu.add(android.view.Menu.NONE, R.id.chat_menu_settings, android.view.Menu.NONE, R.string.chat_action_bar_title_setting)
                .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        if (item.getItemId() == R.id.chat_menu_settings && conversation != null) {
            startActivity(new Intent(this, ConversationSettingsActivity.class).putExtra("conversation_id", conversation.conversationId()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Back from the settings, the title shows a rename made there. */
    @Override
    protected void onResume() {
        super.onResume();
        if (conversation != null) {
            ConversationUtils.fetchTitle(conversation, ((TextView) findViewById(R.id.chat_title))::setText);
        }
    }
}
