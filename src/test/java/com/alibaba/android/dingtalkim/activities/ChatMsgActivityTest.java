package com.alibaba.android.dingtalkim.activities;

import static com.alibaba.android.dingtalkim.activities.ImTestSupport.call;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.create;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.settle;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.alibaba.android.dingtalk.redpackets.activities.FestivalRedPacketSendActivity;
import com.alibaba.android.dingtalk.redpackets.activities.SendRedPacketsActivity;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.models.EmotionDetailObject;
import com.alibaba.android.dingtalkim.models.idl.EmotionModel;
import com.alibaba.android.dingtalkim.models.idl.EmotionPackageDetailModel;
import com.alibaba.android.dingtalkim.richtext.markdown.style.FontSpan;
import com.alibaba.android.dingtalkim.richtext.markdown.style.LinkSpan;
import com.alibaba.android.dingtalkim.video.VideoExtendObject;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.teleconf.activities.TeleConfRecordDetailActivity;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.dingtalk.oabase.MicroAppIService;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.MicroAppType;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.settings.CloudSettingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.EmotionServer;
import standin.FavoriteServer;
import standin.MicroAppServer;
import standin.ServerRegistry;
import unnamed.AccountManager;
import unnamed.ImageUrlSpan;
import unnamed.MessageSender;
import unnamed.R;
import unnamed.SystemMessageData;
import unnamed.WrappedCodeBlockSpan;

@RunWith(RobolectricTestRunner.class)
public class ChatMsgActivityTest {
    private static final long ME = 5L;
    private ActivityController<ChatMsgActivity> controller;
    private ChatMsgActivity activity;

    @Before
    public void setUp() {
        ImTestSupport.reset();
        Doraemon.setRunningMode(Doraemon.MODE_RELEASE);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static Message send(Conversation conversation, Message message) {
        return call(cb -> message.passSendTo(conversation, cb));
    }

    private static List<Message> sendAll(Conversation conversation, int count) {
        List<Message> sent = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            sent.add(send(conversation, ImTestSupport.text("m" + i)));
        }
        return sent;
    }

    private ChatMsgActivity open(Conversation conversation, Intent extras) {
        tearDown();
        controller = Robolectric.buildActivity(ChatMsgActivity.class, extras.putExtra("conversation_id", conversation.conversationId())).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    private ChatMsgActivity open(Conversation conversation) {
        return open(conversation, new Intent());
    }

    private String text(int position) {
        MessageContent content = activity.adapter.getMessage(position).messageContent();
        return content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : "type " + content.type();
    }

    private String last() {
        return text(activity.adapter.getCount() - 1);
    }

    private ListView list() {
        return activity.listView.getListView();
    }

    private View row(int position) {
        return activity.adapter.getView(position, null, list());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private EditText input() {
        return activity.inputPanel.getSendMessageEditText();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void pullDown() {
        list().setSelection(0);
        settle();
        View layout = activity.findViewById(R.id.chat_refresh);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 250, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 50, 250, 0));
        settle();
    }

    @Test
    public void opensAConversationWithItsNewestMessagesThenOlderOnPullAndNewerAtTheBottom() {
        Conversation team = create(2, 7L, 8L);
        List<Message> sent = sendAll(team, 45);
        open(team);
        assertEquals(20, activity.adapter.getCount());
        assertEquals("m26", text(0));
        assertEquals("m45", last());
        assertEquals(19, list().getLastVisiblePosition());
        pullDown();
        assertEquals(40, activity.adapter.getCount());
        assertEquals("m6", text(0));
        pullDown();
        assertEquals(45, activity.adapter.getCount());
        assertEquals("m1", text(0));
        assertFalse(activity.listController.hasOlder);

        // a search opened the chat at m10: the page after it, newer ones once the bottom shows
        team.updateLocalExtras("anchorType", "message");
        team.updateLocalExtras("anchorMessageId", String.valueOf(sent.get(9).messageId()));
        open(team);
        assertEquals("m10", text(0));
        assertEquals("m30", last());
        assertTrue(activity.listController.anchorMode);
        assertNull(team.localExtras().get("anchorMessageId"));
        list().setSelection(20);
        settle();
        assertEquals("m45", last());
        assertTrue(activity.listController.reachedBottom);
    }

    @Test
    public void unreadTipJumpsToTheFirstUnreadMessage() {
        Conversation team = create(2, 7L);
        sendAll(team, 30);
        ((ConversationImpl) team).mUnreadCount = 25;
        open(team);
        assertEquals(0, team.unreadMessageCount());
        TextView tip = activity.findViewById(R.id.chat_unread_tip);
        assertEquals("25 new messages", tip.getText().toString());
        tip.performClick();
        settle();
        assertEquals("m6", text(0));
        assertEquals(0, list().getFirstVisiblePosition());
        assertEquals(View.GONE, tip.getVisibility());

        // opened to jump to the first unread: the divider marks it when there were many
        ((ConversationImpl) team).mUnreadCount = 12;
        team.updateLocalExtras("anchorType", "unread");
        open(team);
        assertEquals(8, list().getFirstVisiblePosition());
        assertEquals("m19", text(8));
        assertEquals(activity.adapter.getMessage(8), activity.adapter.firstUnreadMessage);
        assertEquals(View.VISIBLE, row(8).findViewById(R.id.msg_unread_divider).getVisibility());
        assertEquals(View.GONE, row(7).findViewById(R.id.msg_unread_divider).getVisibility());
    }

    @Test
    public void systemTipsShowInTheirChatWithTheirLink() {
        Conversation team = create(2, 7L);
        open(team);
        SystemMessageData tip = new SystemMessageData();
        tip.conversationId = team.conversationId();
        tip.text = "Robot added. ";
        tip.linkText = "Settings";
        tip.linkUrl = "https://qr.app.example/robot/settings.html";
        IMInterface.getInstance().showSystemMessage(tip);
        settle();
        TextView shown = row(activity.adapter.getCount() - 1).findViewById(R.id.msg_system);
        assertEquals("Robot added. Settings", shown.getText().toString());
        ((Spanned) shown.getText()).getSpans(0, shown.length(), LinkSpan.class)[0].onClick(shown);
        assertEquals(tip.linkUrl, nextStarted().getDataString());
        assertEquals(0, IMModule.getInstance().getMessageCache().list(team.conversationId()).size());

        tip.sendLocal = true;
        tip.linkText = null;
        IMInterface.getInstance().showSystemMessage(tip);
        settle();
        assertEquals(1, IMModule.getInstance().getMessageCache().list(team.conversationId()).size());
        assertEquals(Message.CreatorType.SYSTEM, activity.adapter.getMessage(activity.adapter.getCount() - 1).creatorType());
        tip.conversationId = "elsewhere";
        int count = activity.adapter.getCount();
        IMInterface.getInstance().showSystemMessage(tip);
        settle();
        assertEquals(count, activity.adapter.getCount());
    }

    @Test
    public void aTransmittedMailBecomesACardWhoseButtonsOpenTheComposer() {
        Conversation single = create(1, 9L);
        MailDo mail = new MailDo();
        mail.subject = "Budget";
        open(single, new Intent().putExtra("transmit_object", mail));
        TextView bar = activity.findViewById(R.id.chat_transmit_bar);
        assertEquals("Send mail to this chat: Budget", bar.getText().toString());
        bar.performClick();
        settle();
        assertEquals(View.GONE, bar.getVisibility());
        assertNull(activity.transmitInfo);
        Message card = activity.adapter.getMessage(activity.adapter.getCount() - 1);
        assertEquals(MessageSender.TYPE_MAIL, card.messageContent().type());
        View row = row(activity.adapter.getCount() - 1);
        String[] expected = {"reply", "reply_all", "forward"};
        int[] buttons = {R.id.msg_mail_reply, R.id.msg_mail_reply_all, R.id.msg_mail_forward};
        for (int i = 0; i < 3; i++) {
            row.findViewById(buttons[i]).performClick();
            Intent composer = nextStarted();
            assertEquals("https://qr.app.example/mail/compose.html", composer.getDataString());
            assertEquals(expected[i], composer.getStringExtra("mail_action"));
            assertEquals(String.valueOf(card.messageId()), composer.getStringExtra("mail_id"));
            assertEquals(i < 2 ? single.conversationId() : null, composer.getStringExtra("conversation_id"));
        }
    }

    private static PhotoPickResult picked(String url, VideoExtendObject video) {
        PhotoPickResult result = new PhotoPickResult();
        result.url = url;
        result.isCompressed = true;
        result.extension = video;
        return result;
    }

    private void pick(boolean origin, PhotoPickResult... results) {
        click(R.id.input_more);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_more_panel).getVisibility());
        click(results[0].extension != null ? R.id.input_more_video : R.id.input_more_photo);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickResult.ACTION_PICK, request.getAction());
        shadowOf(activity).receiveResult(request, ChatMsgActivity.RESULT_OK, new Intent()
                .putExtra(PhotoPickResult.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(results)))
                .putExtra(PhotoPickResult.EXTRA_SEND_ORIGIN, origin));
        settle();
    }

    @Test
    public void sendsPickedPhotosAndAVideoButNotAMissingFile() throws Exception {
        Conversation team = create(2, 7L);
        open(team);
        File video = File.createTempFile("clip", ".mp4");
        new FileOutputStream(video).close();
        pick(true, picked("/sdcard/a.jpg", null), picked("/sdcard/b.jpg", null));
        assertEquals(View.GONE, activity.findViewById(R.id.input_more_panel).getVisibility());
        assertEquals("type 2", text(activity.adapter.getCount() - 2));
        Message photo = activity.adapter.getMessage(activity.adapter.getCount() - 1);
        assertEquals("/sdcard/b.jpg", MessageSender.data(photo, java.util.Map.class).get("originUrl"));
        assertEquals(1.0, MessageSender.data(photo, java.util.Map.class).get("origin"));

        VideoExtendObject details = new VideoExtendObject();
        details.duration = 12000L;
        details.width = 640;
        pick(false, picked(video.getPath(), details));
        Message clip = activity.adapter.getMessage(activity.adapter.getCount() - 1);
        assertEquals(MessageSender.TYPE_VIDEO, clip.messageContent().type());
        assertEquals(video.getPath(), MessageSender.data(clip, java.util.Map.class).get("url"));
        int count = activity.adapter.getCount();
        pick(false, picked(video.getPath() + ".gone", details));
        assertEquals(count, activity.adapter.getCount());
        assertEquals("This video cannot be sent: the file is missing", ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog longPress(int position) {
        list().getOnItemLongClickListener().onItemLongClick(list(), row(position), position + list().getHeaderViewsCount(), 0L);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> actions(AlertDialog menu) {
        List<String> labels = new ArrayList<>();
        ListAdapter adapter = menu.getListView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(menu.getContext().getString(((unnamed.MenuAction) adapter.getItem(i)).titleRes));
        }
        return labels;
    }

    private void pickAction(int position, String label) {
        AlertDialog menu = longPress(position);
        shadowOf(menu).clickOnItem(actions(menu).indexOf(label));
        settle();
    }

    @Test
    public void longPressMenuOfATextMessageDoesEachOfItsActions() {
        Conversation team = create(2, 7L);
        sendAll(team, 3);
        open(team);
        assertEquals(Arrays.asList("Copy", "Translate", "Forward", "Recall", "DING", "Create task", "Favourite", "Select"), actions(longPress(1)));
        pickAction(2, "Copy");
        assertEquals("m3", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        pickAction(2, "Forward");
        Intent forward = nextStarted();
        assertEquals(MsgForwardActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(String.valueOf(activity.adapter.getMessage(2).messageId()), forward.getStringExtra("message_id"));
        Conversation other = create(1, 9L);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.conversation.FORWARD")
                .putExtra("conversation_id", other.conversationId()).putExtra("intent_key_menu_seed", forward.getLongExtra("intent_key_menu_seed", 1L)));
        settle();
        assertEquals("Forwarded", ShadowToast.getTextOfLatestToast());
        assertEquals(1, IMModule.getInstance().getMessageCache().list(other.conversationId()).size());
        pickAction(2, "DING");
        assertEquals("m3", nextStarted().getStringExtra("ding_content"));
        pickAction(2, "Favourite");
        assertEquals(1, ServerRegistry.get(FavoriteServer.class).favoritesOf(ME).size());
        pickAction(2, "Recall");
        assertEquals(1, activity.adapter.getMessage(2).recallStatus());
        assertEquals("A message was recalled", ((TextView) row(2).findViewById(R.id.msg_system)).getText().toString());
        pickAction(1, "Select");
        assertEquals(View.VISIBLE, activity.bottomPanel.getVisibility());
        list().performItemClick(null, 0, 0);
        click(R.id.chat_selected_delete);
        assertEquals(1, activity.adapter.getCount());
        assertEquals("m3", text(0));
        assertEquals(View.VISIBLE, activity.inputPanel.getVisibility());

        // a message whose send failed is offered again; a tag 8 chat offers only delete
        signIn(99L);
        input().setText("lost");
        click(R.id.input_send);
        signIn(ME);
        Message failed = activity.adapter.getMessage(activity.adapter.getCount() - 1);
        assertEquals(Message.MessageStatus.OFFLINE, failed.status());
        assertTrue(actions(longPress(activity.adapter.getCount() - 1)).contains("Resend"));
        pickAction(activity.adapter.getCount() - 1, "Resend");
        assertEquals(Message.MessageStatus.SENT, failed.status());
        ((ConversationImpl) team).mTag = 8L;
        assertEquals(Arrays.asList("Delete"), actions(longPress(activity.adapter.getCount() - 1)));
        pickAction(activity.adapter.getCount() - 1, "Delete");
        assertEquals(1, activity.adapter.getCount());
    }

    @Test
    public void aMessageFromAnotherMemberArrivesAndTurnsRecalledWhenItsSenderRecallsIt() {
        Conversation team = create(2, 7L);
        sendAll(team, 2);
        open(team);
        signIn(7L);
        Message arrived = send(team, ImTestSupport.text("from seven"));
        signIn(ME);
        assertEquals("from seven", last());
        assertEquals("7", ((TextView) row(activity.adapter.getCount() - 1).findViewById(R.id.msg_sender)).getText().toString());
        signIn(7L);
        call(cb -> arrived.recall(cb));
        signIn(ME);
        assertEquals("A message was recalled", ((TextView) row(activity.adapter.getCount() - 1).findViewById(R.id.msg_system)).getText().toString());
    }

    @Test
    public void atInAGroupOpensTheMemberPickerAndItsChoiceIsMentionedAsOneName() {
        Conversation team = create(2, 7L);
        open(team);
        input().setText("hi @");
        Intent picker = nextStarted();
        assertEquals("https://nav.example/group_chat_member.html", picker.getDataString());
        assertEquals(team.conversationId(), picker.getStringExtra("conversation_id"));
        ArrayList<UserIdentityObject> chosen = new ArrayList<>();
        chosen.add(UserIdentityObject.getUserIdentityObject(7L));
        chosen.get(0).displayName = "Ann";
        input().setSelection(input().length());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ChatMsgActivity.ACTION_AT_MEMBERS_CHOSEN)
                .putExtra("intent_key_at_seed", picker.getLongExtra("intent_key_at_seed", 0L))
                .putParcelableArrayListExtra("choose_user_identities", chosen));
        settle();
        assertEquals("hi @Ann\u0007 ", input().getText().toString());
        assertNull(nextStarted());
        input().getText().delete(7, 8);
        assertEquals("hi  ", input().getText().toString());
        assertNull(activity.typingCommand);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_send).getVisibility());
    }

    @Test
    public void typingInASingleChatTellsTheOtherSideAndDebugCodesWorkOnlyInDebugMode() {
        open(create(1, 9L));
        input().setText("*#000*#");
        assertEquals(Conversation.TypingCommand.TYPING, activity.typingCommand);
        assertNull(ShadowToast.getLatestToast());
        Doraemon.setRunningMode(Doraemon.MODE_DEBUG);
        input().setText("*#000*#");
        assertEquals("Conversation 5:9, type 1, tag 0, 2 members", ShadowToast.getTextOfLatestToast());
        input().setText("*#007#*");
        assertFalse(activity.isTypingEnabled);
        activity.lastTypingTime = 0L;
        activity.typingCommand = null;
        input().setText("more");
        assertNull(activity.typingCommand);
    }

    @Test
    public void emotionPanelOpensRefreshesSendsAndInsertsEmotions() {
        EmotionPackageDetailModel pkg = new EmotionPackageDetailModel();
        pkg.packageId = 3L;
        pkg.name = "Cats";
        EmotionModel cat = new EmotionModel();
        cat.emotionId = 31L;
        cat.emotionMediaId = "@cat";
        pkg.emotions = Arrays.asList(cat, null);
        ServerRegistry.get(EmotionServer.class).publish(pkg);
        ServerRegistry.get(EmotionServer.class).addToMine(3L);
        Conversation team = create(2, 7L);
        open(team);
        click(R.id.input_emotion);
        assertEquals(2, activity.inputState);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_emotion_panel).getVisibility());
        click(R.id.emotion_footer_store);
        assertEquals("https://nav.example/im/emotion_store.html", nextStarted().getDataString());
        click(R.id.emotion_footer_mine);
        assertEquals("https://nav.example/im/emotion_mine.html", nextStarted().getDataString());
        EmotionGridView grid = activity.findViewById(R.id.emotion_grid);
        assertEquals(10, grid.getAdapter().getCount());
        click(R.id.emotion_footer_refresh);
        assertEquals(11, grid.getAdapter().getCount());
        EmotionDetailObject shown = (EmotionDetailObject) ((EmotionGridView.GridItem) grid.getAdapter().getItem(10)).data;
        assertEquals(3L, shown.packageId);
        grid.performItemClick(null, 10, 10);
        grid.performItemClick(null, 10, 10);
        settle();
        assertEquals(1, activity.adapter.getCount());
        assertEquals(MessageSender.TYPE_EMOTION, activity.adapter.getMessage(0).messageContent().type());

        input().setText("ok ");
        input().setSelection(3);
        grid.performItemClick(null, 0, 0);
        assertEquals("ok [Smile]", input().getText().toString());
        grid.performItemClick(null, 8, 8);
        assertEquals("ok ", input().getText().toString());
        grid.performItemClick(null, 9, 9);
        assertEquals(EmotionFavActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void voiceToggleSwitchesTheInputExceptWhileSelecting() {
        Conversation team = create(2, 7L);
        open(team);
        click(R.id.input_emotion);
        click(R.id.input_voice_toggle);
        assertEquals(InputPanelView.MODE_VOICE, activity.inputPanel.inputMode);
        assertEquals(0, activity.inputState);
        assertEquals(View.GONE, activity.findViewById(R.id.input_emotion_panel).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_voice_record).getVisibility());
        click(R.id.input_voice_toggle);
        assertEquals(InputPanelView.MODE_TEXT, activity.inputPanel.inputMode);
        assertEquals(1, activity.inputState);
        activity.startMultiSelect(activity.adapter.getMessage(0));
        click(R.id.input_voice_toggle);
        assertEquals(InputPanelView.MODE_TEXT, activity.inputPanel.inputMode);
    }

    @Test
    public void markdownMessageShowsBoldLinkCodeBlockAndImage() {
        Conversation team = create(2, 7L);
        String markdown = "# Title\n## Plan\n**bold** and [site](https://example.org)\n```\nint a = 1;\n```\n![pic](/x_64x32.png)\n- item";
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        send(team, builder.buildMessage(builder.buildCustomMessageContent(MessageSender.TYPE_MARKDOWN, MessageSender.TYPE_MARKDOWN,
                null, 0L, new com.google.gson.Gson().toJson(markdown))));
        open(team);
        TextView content = row(0).findViewById(R.id.msg_content);
        settle();
        Spanned shown = (Spanned) content.getText();
        assertEquals("Title\nPlan\nbold and site\n$\npic\nitem", shown.toString());
        // "# Title" bold, "## Plan" italic, "bold" bold: all at the body size
        int[] starts = {0, 6, 11};
        int[] styles = {android.graphics.Typeface.BOLD, android.graphics.Typeface.ITALIC, android.graphics.Typeface.BOLD};
        for (int i = 0; i < 3; i++) {
            android.text.TextPaint paint = new android.text.TextPaint();
            paint.setTextSize(10F);
            shown.getSpans(starts[i], starts[i] + 1, FontSpan.class)[0].updateDrawState(paint);
            assertEquals(styles[i], paint.getTypeface().getStyle());
            assertEquals(10F, paint.getTextSize(), 0F);
        }
        FontSpan bold = shown.getSpans(11, 12, FontSpan.class)[0];
        android.text.TextPaint paint = new android.text.TextPaint();
        shown.getSpans(0, shown.length(), LinkSpan.class)[0].updateDrawState(paint);
        assertEquals(0xFF38ADFF, paint.getColor());
        assertEquals("bold", shown.subSequence(shown.getSpanStart(bold), shown.getSpanEnd(bold)).toString());
        shown.getSpans(0, shown.length(), LinkSpan.class)[0].onClick(content);
        assertEquals("https://example.org", nextStarted().getDataString());
        assertEquals(1, shown.getSpans(0, shown.length(), ImageUrlSpan.class).length);
        assertEquals(32, shown.getSpans(0, shown.length(), ImageUrlSpan.class)[0].getDrawable().getBounds().height());
        WrappedCodeBlockSpan code = shown.getSpans(0, shown.length(), WrappedCodeBlockSpan.class)[0];
        // the bubble was not laid out: width 0 must still measure and draw
        assertEquals(0, code.getSize(paint, shown, 0, 1, new android.graphics.Paint.FontMetricsInt()));
        code.chooseHeight(shown, 0, 1, 0, 0, new android.graphics.Paint.FontMetricsInt());
        code.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(10, 10, android.graphics.Bitmap.Config.ARGB_8888)),
                shown, 0, 1, 0f, 0, 5, 10, paint);
    }

    @Test
    public void aFileMessageOffersSaveToCloudDriveWhenAnOrganisationOfTheUserOffersTheDrive() {
        UserProfileExtensionObject me = AccountManager.getInstance().getCurrentUser();
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 42L;
        me.orgEmployees = new ArrayList<>(Arrays.asList(org));
        AccountManager.getInstance().saveUser(me);
        MicroAPPObject drive = new MicroAPPObject();
        drive.appType = MicroAppType.MicroAppTypeYunPan;
        ((MicroAppServer) ServerRegistry.get(MicroAppIService.class)).addSettingApp(42L, drive);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        home.pause().stop().destroy();
        Conversation team = create(2, 7L);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        send(team, builder.buildMessage(builder.buildCustomMessageContent(501, 501, null, 0L, "{}")));
        open(team);
        pickAction(0, "Save to cloud drive");
        assertEquals("https://qr.dingtalk.com/space/save_to_space.html", nextStarted().getDataString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLocalPictureIsDrawnInItsRowUnderNativeGraphics() throws Exception {
        File png = File.createTempFile("photo", ".png");
        android.graphics.Bitmap red = android.graphics.Bitmap.createBitmap(4, 3, android.graphics.Bitmap.Config.ARGB_8888);
        red.eraseColor(android.graphics.Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        open(create(2, 7L));
        pick(false, picked(png.getPath(), null));
        android.widget.ImageView image = row(activity.adapter.getCount() - 1).findViewById(R.id.msg_image);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            java.lang.Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(android.graphics.Color.RED, ((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1));
    }

    @Test
    public void conversationUrlsOpenTheChatAndAnUnknownConversationClosesIt() {
        Conversation team = create(2, 7L);
        android.app.Activity home = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        IMInterface.getInstance().openConversation(home, team.conversationId(), null, false);
        Intent started = shadowOf(home).getNextStartedActivity();
        for (String url : new String[]{"https://qr.app.example/page/conversation", "https://qr.dingtalk.com/page/conversation"}) {
            started.setData(android.net.Uri.parse(url));
            assertEquals(ChatMsgActivity.class.getName(), home.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        }
        open(team, started);
        assertEquals("Team", ((TextView) activity.findViewById(R.id.chat_title)).getText().toString());
        tearDown();
        controller = Robolectric.buildActivity(ChatMsgActivity.class, new Intent().putExtra("conversation_id", "g404")).setup();
        settle();
        assertTrue(controller.get().isFinishing());
        assertEquals("Conversation not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void redPacketEntriesOpenTheFestivalScreenWhileAFestivalRunsElseTheForms() {
        CloudSettingService.getInstance().reset();
        Conversation single = create(1, 9L);
        open(single);
        click(R.id.input_more);
        click(R.id.input_more_redpacket);
        assertEquals(SendRedPacketsActivity.TYPE_NORMAL, nextStarted().getIntExtra(SendRedPacketsActivity.KEY_TYPE, -1));
        click(R.id.input_more_luckytime);
        Intent lucky = nextStarted();
        assertEquals(SendRedPacketsActivity.class.getName(), lucky.getComponent().getClassName());
        assertEquals(SendRedPacketsActivity.TYPE_LUCKY_TIME, lucky.getIntExtra(SendRedPacketsActivity.KEY_TYPE, -1));
        CloudSettingService.getInstance().updateCloudSetting(RedPacketInterface.SETTING_FESTIVAL_ENTRANCE, "{}");
        CloudSettingService.getInstance().updateCloudSetting(RedPacketInterface.SETTING_FESTIVAL_RESOURCE, "{}");
        click(R.id.input_more_redpacket);
        Intent festival = nextStarted();
        assertEquals(FestivalRedPacketSendActivity.class.getName(), festival.getComponent().getClassName());
        assertEquals(single.conversationId(), ((Conversation) festival.getSerializableExtra("conversation")).conversationId());
        CloudSettingService.getInstance().reset();
    }

    @Test
    public void aTappedCallRecordOpensTheRecordsOfThatCall() {
        Conversation team = create(2, 7L);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        for (String key : new String[]{"k", "k2", "k"}) {
            send(team, builder.buildMessage(builder.buildCustomMessageContent(ConfRecordItem.CONTENT_TYPE, 0, null, 0L, "{\"recordKey\":\"" + key + "\"}")));
        }
        open(team);
        list().performItemClick(null, 2, 0);
        Intent detail = nextStarted();
        assertEquals(TeleConfRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        ArrayList<ConfRecordItem> records = detail.getParcelableArrayListExtra("conf_records_item_list");
        assertEquals(2, records.size());
        assertEquals(team.conversationId(), detail.getStringExtra("conversation_id"));
        assertEquals("k", records.get(1).recordKey);
    }
}
