/*
 * Exercises the forward and share screen end to end, from intents the app or other apps send,
 * through picking a conversation and confirming, to what lands in the IM message cache or goes out
 * as broadcasts. The setup gives a single chat with user 9 and a group Team, and collects every
 * FORWARD broadcast into `forwards`. The helpers tap list rows by title, press the positive button
 * of the latest dialog, and read sent messages back as `type:data` strings. File shares are
 * checked by parsing the stored file record from the message and reading its bytes from the space
 * server.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.alibaba.android.dingtalkim.activities.ForwardTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SearchView;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.EmotionSendDelegate;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ServerRegistry;
import standin.SpaceServer;
import unnamed.CommonContact;
import unnamed.ContactCacheManager;
import unnamed.ContactPickerActivity;
import unnamed.R;
import unnamed.SpaceIService;

@RunWith(RobolectricTestRunner.class)
public class MsgForwardActivityTest {
    /**
     * Shared files are created here, so each test's Uri points at a real file that is removed
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ConversationImpl team;
    private ConversationImpl nine;
    private List<Intent> forwards;

    @Before
    public void setUp() {
        reset();
        profile(9L, "Nine");
        nine = single(9L);
        team = group("Team", 0L);
        // Holds every FORWARD broadcast in the order it was sent, so `get(0)` is the first forward
        // a test caused.
        forwards = listen("com.workapp.conversation.FORWARD");
    }

    @After
    public void tearDown() {
        // Destroys the activities the test started, so their receivers cannot react to broadcasts
        // from the next test.
        destroyAll();
    }

    private static MsgForwardActivity start(Intent intent) {
        return ForwardTestSupport.start(MsgForwardActivity.class, intent);
    }

    /**
     * Clicks every row whose title matches, not just the first, then settles once. An unknown
     * title clicks nothing and only settles.
     */
    private static void tap(MsgForwardActivity activity, String title) {
        ListView list = activity.findViewById(R.id.lv_recent_conversation);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((DingtalkConversation) list.getAdapter().getItem(i)).title))) {
                shadowOf(list).performItemClick(i);
            }
        }
        settle();
    }

    /**
     * Always acts on the newest dialog, so a test must not raise a second dialog between the tap
     * and this call.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static List<String> sent(ConversationImpl conversation) {
        List<String> sent = new ArrayList<>();
        for (MessageImpl message : IMModule.getInstance().getMessageCache().list(conversation.conversationId())) {
            // Text messages read as "text:" plus the text. Any other content is cast to custom
            // content and read as its type, a colon, and its raw data.
            sent.add(message.mContent instanceof MessageContent.TextContent ? "text:" + ((MessageContent.TextContent) message.mContent).text()
                    : message.mContent.type() + ":" + ((MessageContent.CustomMessageContent) message.mContent).data());
        }
        return sent;
    }

    private File file(String name, String content) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    /**
     * Only a Uri or a String value is supported; a Uri goes in as a parcelable extra so stream
     * shares read it as one.
     */
    private static Intent share(String type, String key, Object value) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type);
        return value instanceof Uri ? intent.putExtra(key, (Uri) value) : intent.putExtra(key, (String) value);
    }

    private static ListView search(MsgForwardActivity activity, String keyword) {
        ((SearchView) shadowOf(activity).getOptionsMenu().findItem(Menu.FIRST).getActionView()).setQuery(keyword, false);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
        return find(activity.findViewById(R.id.ll_search_fragment_container), ListView.class);
    }

    private static SpaceDo file(String message) {
        // Drops the first four characters, which are a three-digit type and its colon, and parses
        // the rest as a file record. For example "501:{...}" becomes "{...}". Any other prefix
        // length would break the parse.
        return new com.google.gson.Gson().fromJson(message.substring(4), SpaceDo.class);
    }

    private static String content(SpaceDo file) {
        // Reads back the bytes the space server holds for the file id, so a test can prove an
        // upload or copy carried the real content.
        return new String(((SpaceServer) ServerRegistry.get(SpaceIService.class)).content(file.fileId));
    }

    private static Intent forward() {
        // The message id, menu seed and corp id are arbitrary markers that the tests expect to see
        // unchanged in the forward broadcast.
        return new Intent().putExtra("message_id", "m1").putExtra("intent_key_menu_seed", 42L).putExtra("corpid", "c1");
    }

    @Test
    public void forwardsAMessageToARecentGroupOrSingleChatAfterConfirming() {
        MsgForwardActivity activity = start(forward());
        tap(activity, "Team");
        confirm();
        Intent sent = forwards.get(0);
        assertEquals(Arrays.asList(team.conversationId(), "Team", "m1", "c1"), Arrays.asList(sent.getStringExtra("conversation_id"),
                sent.getStringExtra("conversation_title"), sent.getStringExtra("message_id"), sent.getStringExtra("corpid")));
        assertEquals(42L, sent.getLongExtra("intent_key_menu_seed", 0L));
        // After a confirmed forward the screen finishes itself.
        assertTrue(activity.isFinishing());

        // With `is_confirm` false the tap alone forwards, with no dialog. The single chat between
        // user 5 and user 9 has the id 5:9.
        MsgForwardActivity unconfirmed = start(forward().putExtra("is_confirm", false));
        tap(unconfirmed, "Nine");
        assertEquals("5:9", forwards.get(1).getStringExtra("conversation_id"));
        assertEquals("Nine", forwards.get(1).getStringExtra("conversation_title"));
    }

    @Test
    public void forwardsToANewChatOrAGroupPickedElsewhereAndBackSendsTheEmptyForward() {
        MsgForwardActivity activity = start(forward());
        activity.findViewById(R.id.rl_forward_new).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.app.example/im/contact_select.html", picker.getDataString());
        assertEquals("m1", picker.getStringExtra("message_id"));
        assertTrue(picker.getBooleanExtra("msg_forward", false));
        // One cached profile plus one common contact makes the picker show exactly one row, Paula,
        // at position 0.
        ContactCacheManager.getInstance().getUserProfileCache().updateUserProfile(profile(44L, "Paula"));
        CommonContact paula = new CommonContact();
        paula.uid = 44L;
        ContactCacheManager.getInstance().getCommonContactCache().saveCommonContacts(Arrays.asList(paula));
        ContactPickerActivity contacts = ForwardTestSupport.start(ContactPickerActivity.class, picker);
        settle();
        ListView contactList = contacts.findViewById(R.id.list_view);
        contactList.getAdapter().getView(0, null, contactList).findViewById(R.id.checkable_cell).performClick();
        contacts.findViewById(R.id.btn_done).performClick();
        settle();
        // Picking a contact only raises a dialog naming them. It is not confirmed, so no forward
        // is sent and the group forward below is the first one.
        assertEquals("Paula", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        activity.findViewById(R.id.rl_forward_group).performClick();
        Intent groups = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/group_conversation.html", groups.getDataString());
        GroupConversationActivity groupList = ForwardTestSupport.start(GroupConversationActivity.class, groups);
        // Team is the only group made in setup, so row 0 of the group list is Team.
        shadowOf(find(groupList.getWindow().getDecorView(), ListView.class)).performItemClick(0);
        settle();
        confirm();
        assertEquals(team.conversationId(), forwards.get(0).getStringExtra("conversation_id"));
        assertEquals("m1", forwards.get(0).getStringExtra("message_id"));

        MsgForwardActivity back = start(forward());
        // Backing out still sends a FORWARD broadcast, with an empty conversation id, and
        // finishes.
        back.onBackPressed();
        settle();
        assertEquals("", forwards.get(1).getStringExtra("conversation_id"));
        assertTrue(back.isFinishing());
    }

    @Test
    public void takesTextImageAndFileSharesFromOtherApps() throws Exception {
        MsgForwardActivity text = start(share("text/plain", Intent.EXTRA_TEXT, "hello there"));
        tap(text, "Team");
        // The confirm dialog names the group with its head count; Team has two members.
        assertEquals("Team(2 people)", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals(Arrays.asList("text:hello there"), sent(team));
        // A text share from another app ends by starting the home screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(text).getNextStartedActivity().getComponent().getClassName());
        assertTrue(text.isFinishing());

        File picture = file("p.png", "png");
        MsgForwardActivity image = start(share("image/png", Intent.EXTRA_STREAM, Uri.fromFile(picture)));
        tap(image, "Team");
        confirm();
        // Each share appends to Team, so the image is at index 1 after the text. Its data records
        // the file's canonical path.
        assertEquals("2:{\"url\":\"" + picture.getCanonicalPath() + "\",\"origin\":0}", sent(team).get(1));

        File report = file("report.pdf", "pdf body");
        MsgForwardActivity upload = start(share("application/pdf", Intent.EXTRA_STREAM, Uri.fromFile(report)));
        tap(upload, "Team");
        confirm();
        // The document upload is at index 2, and its record must carry the original name and the
        // exact bytes.
        assertTrue(sent(team).get(2).startsWith("501:"));
        assertEquals("report.pdf", file(sent(team).get(2)).fileName);
        assertEquals("pdf body", content(file(sent(team).get(2))));
        assertEquals("File sent", ShadowToast.getTextOfLatestToast());
        assertTrue(upload.isFinishing());
    }

    @Test
    public void aFileSharedToAnEncryptedGroupHasItsKeysKeptUnderItsFileId() throws Exception {
        // The extra key pair marks this group as encrypted, so files shared to it are stored as
        // encrypted.
        ConversationImpl secret = group("Secret", 0L, "encrypt", "1");
        tap(start(share("application/pdf", Intent.EXTRA_STREAM, Uri.fromFile(file("plan.pdf", "plan")))), "Secret");
        confirm();
        SpaceDo stored = file(sent(secret).get(0));
        assertEquals(1, stored.isEncrypt);
        // The keys live in the cryption_store preferences under the uploaded file's id, as JSON
        // for `CryptionDo`.
        String keys = RuntimeEnvironment.getApplication().getSharedPreferences("cryption_store", 0).getString(stored.fileId, null);
        assertFalse(new com.google.gson.Gson().fromJson(keys, CryptionDo.class).key.isEmpty());
    }

    @Test
    public void takesSeveralImagesOrFilesSharedAtOnce() throws Exception {
        ArrayList<Uri> pictures = new ArrayList<>(Arrays.asList(Uri.fromFile(file("a.png", "a")), Uri.fromFile(file("b.png", "b"))));
        // Several images come as a Uri list under EXTRA_STREAM, and each one becomes its own
        // message.
        tap(start(new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/png").putParcelableArrayListExtra(Intent.EXTRA_STREAM, pictures)), "Team");
        confirm();
        assertEquals(2, sent(team).stream().filter(m -> m.startsWith("2:")).count());

        Intent files = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("application/pdf");
        // Several documents come as ClipData items instead, starting with a raw Uri item and
        // adding the second one.
        files.setClipData(ClipData.newRawUri("files", Uri.fromFile(file("x.pdf", "x body"))));
        files.getClipData().addItem(new ClipData.Item(Uri.fromFile(file("y.pdf", "y body"))));
        tap(start(files), "Nine");
        confirm();
        // The uploads finish later than a single settle allows, so the looper is advanced a second
        // before checking. Both files must arrive in the order they were shared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertEquals(Arrays.asList("x body", "y body"), Arrays.asList(content(file(sent(nine).get(0))), content(file(sent(nine).get(1)))));
    }

    @Test
    public void theFileHelperRowSendsTheCloudFileThereUnlessItIsEncrypted() throws Exception {
        File notes = file("n.tmp", "notes");
        // The file name extra overrides the temp file's own name. This first share only produces a
        // stored cloud file to reuse below.
        tap(start(new Intent().putExtra("file_name", "notes.txt").putExtra("file_url", notes.getPath())), "Team");
        confirm();
        SpaceDo stored = file(sent(team).get(0));
        ArrayList<SpaceDo> entities = new ArrayList<>(Arrays.asList(stored));
        // `entities` holds the same `stored` object, so setting `isEncrypt` later changes what the
        // second screen receives.
        MsgForwardActivity forward = start(new Intent().putParcelableArrayListExtra("msg_entity_list", entities).putExtra("need_space_copy", true));
        forward.findViewById(R.id.file_helper).performClick();
        settle();
        assertEquals("File helper", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        // The file helper is the signed-in user's chat with themself, 5:5, and the newest message
        // there must carry the original file id.
        List<String> helper = sent(IMModule.getInstance().getConversationCache().get("5:5"));
        assertEquals(stored.fileId, file(helper.get(helper.size() - 1)).fileId);

        stored.isEncrypt = 1;
        MsgForwardActivity encrypted = start(new Intent().putParcelableArrayListExtra("msg_entity_list", entities));
        // An encrypted cloud file hides the file helper row altogether.
        assertEquals(View.GONE, encrypted.findViewById(R.id.file_helper).getVisibility());
    }

    @Test
    public void refusesLongTextsAndForbiddenChats() {
        // A 5000-character text is expected to pass confirmation and then be refused with a toast.
        tap(start(share("text/plain", Intent.EXTRA_TEXT, new String(new char[5000]))), "Team");
        confirm();
        assertEquals("The text is too long", ShadowToast.getTextOfLatestToast());

        // Giving the chat with user 9 this tag makes shares to it fail. The dialog shadow is reset
        // first, so a null latest dialog proves the refused share never asked for confirmation.
        IMModule.getInstance().getConversationCache().get("5:9").mTag = 7L;
        ShadowAlertDialog.reset();
        tap(start(share("text/plain", Intent.EXTRA_TEXT, "hi")), "Nine");
        assertEquals("Sharing failed", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sharesAWebLinkWithExtraWordsAndSendsANameCard() {
        // `from_share` with the share extras makes a link share, whose dialog also takes extra
        // words to send.
        MsgForwardActivity link = start(new Intent().putExtra("from_share", true).putExtra("share_url", "https://example.org/a")
                .putExtra("share_title", "Title").putExtra("share_text", "About").putExtra("share_pic_url", "@pic"));
        tap(link, "Team");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", ((android.widget.TextView) dialog.findViewById(R.id.dialog_share_link_text_description)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_share_say_words)).setText("look");
        confirm();
        // The link goes out first and the typed words follow as a separate text message.
        assertEquals(Arrays.asList("102:{\"title\":\"Title\",\"text\":\"About\",\"url\":\"https://example.org/a\",\"picUrl\":\"@pic\"}", "text:look"), sent(team));
        assertTrue(link.isFinishing());

        NamecardDo card = new NamecardDo();
        card.uid = 9L;
        card.name = "Nine";
        MsgForwardActivity named = start(new Intent().putExtra("person_name_card", card));
        tap(named, "Team");
        confirm();
        // The card is the third message in Team, after the link and its words.
        assertEquals("1100:{\"uid\":9,\"name\":\"Nine\"}", sent(team).get(2));
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
        assertTrue(named.isFinishing());
        // Tapping the single chat with user 9 only raises a dialog that shows the name. It is
        // never confirmed.
        tap(start(new Intent().putExtra("person_name_card", card)), "Nine");
        assertEquals("Nine", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void sharesALocalFileThenSendsOrCopiesTheCloudFile() throws Exception {
        File notes = file("n.tmp", "notes");
        MsgForwardActivity local = start(new Intent().putExtra("file_name", "notes.txt").putExtra("file_url", notes.getPath()));
        tap(local, "Team");
        confirm();
        SpaceDo stored = file(sent(team).get(0));
        assertEquals("notes.txt", stored.fileName);
        assertTrue(local.isFinishing());

        ArrayList<SpaceDo> entities = new ArrayList<>(Arrays.asList(stored));
        // Forwarding the cloud file with `ding_text_content` sends that text as well. The file
        // keeps its file id, so Team then holds two messages with it, the original upload and this
        // one.
        MsgForwardActivity send = start(new Intent().putParcelableArrayListExtra("msg_entity_list", entities).putExtra("ding_text_content", "see this"));
        tap(send, "Team");
        confirm();
        assertTrue(sent(team).contains("text:see this"));
        assertEquals(2, sent(team).stream().filter(m -> m.startsWith("501:") && stored.fileId.equals(file(m).fileId)).count());
        assertTrue(send.isFinishing());

        // With `need_space_copy` the file is copied to a new id that holds the same content,
        // rather than reusing the record.
        MsgForwardActivity copy = start(new Intent().putParcelableArrayListExtra("msg_entity_list", entities).putExtra("need_space_copy", true));
        tap(copy, "Nine");
        confirm();
        assertFalse(stored.fileId.equals(file(sent(nine).get(0)).fileId));
        assertEquals("notes", content(file(sent(nine).get(0))));
        assertEquals("File sent", ShadowToast.getTextOfLatestToast());
        assertTrue(copy.isFinishing());
    }

    @Test
    public void forwardsFavoritesButNotAVideoWithoutAddress() {
        IMInterface.SendMessageObject text = new IMInterface.SendMessageObject();
        text.messageType = 1;
        text.messageData = "fav";
        IMInterface.SendMessageObject video = new IMInterface.SendMessageObject();
        video.messageType = 103;
        video.messageData = new IMInterface.VideoMessageObject();
        ArrayList<IMInterface.SendMessageObject> favorites = new ArrayList<>(Arrays.asList(video, text));
        // The video is listed first and has no address, so the whole send is refused. Nothing goes
        // out, not even the text, and the screen stays open.
        MsgForwardActivity noAddress = start(new Intent().putParcelableArrayListExtra("message_favorite_key", favorites));
        tap(noAddress, "Team");
        confirm();
        assertEquals("The video has no address and cannot be sent", ShadowToast.getTextOfLatestToast());
        assertTrue(sent(team).isEmpty());
        assertFalse(noAddress.isFinishing());

        ((IMInterface.VideoMessageObject) video.messageData).videoUrl = "v.mp4";
        MsgForwardActivity activity = start(new Intent().putParcelableArrayListExtra("message_favorite_key", favorites));
        tap(activity, "Team");
        confirm();
        assertEquals(Arrays.asList("103:{\"videoUrl\":\"v.mp4\"}", "text:fav"), sent(team));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchesContactsAndGroupsAndForwardsToThePick() {
        // Saving the profile of user 9 and making a group called Nine club makes the query "nine"
        // match one contact and one group, with the contact listed first.
        unnamed.ContactCacheManager.getInstance().getUserProfileCache().saveUserProfiles(Arrays.asList(profile(9L, "Nine")));
        ConversationImpl club = group("Nine club", 0L);
        MsgForwardActivity activity = start(forward());
        ListView results = search(activity, "nine");
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("Nine", results.getAdapter().getItem(0));
        // Picking a contact from search forwards at once, with no confirm dialog.
        shadowOf(results).performItemClick(0);
        settle();
        assertEquals("5:9", forwards.get(0).getStringExtra("conversation_id"));
        assertEquals("Nine", forwards.get(0).getStringExtra("conversation_title"));

        MsgForwardActivity again = start(forward());
        // Picking a group from search, unlike picking a contact, needs confirming.
        shadowOf(search(again, "club")).performItemClick(0);
        settle();
        confirm();
        assertEquals(club.conversationId(), forwards.get(1).getStringExtra("conversation_id"));
    }

    @Test
    public void handlesThePickersBroadcasts() {
        MsgForwardActivity activity = start(forward());
        // A FORWARD broadcast from a picker is enough to finish the screen.
        broadcast(new Intent("com.workapp.conversation.FORWARD").putExtra("conversation_id", "5:9"));
        assertTrue(activity.isFinishing());

        NamecardDo card = new NamecardDo();
        card.name = "Nine";
        MsgForwardActivity named = start(new Intent().putExtra("person_name_card", card));
        // The name-card broadcast sends the card to the conversation it carries, with no dialog,
        // and finishes.
        broadcast(new Intent("com.workapp.conversation.forward.NAMECARD").putExtra("conversation", nine));
        assertTrue(sent(nine).get(0).startsWith("1100:"));
        assertTrue(named.isFinishing());

        start(share("text/plain", Intent.EXTRA_TEXT, "shared"));
        // The share broadcast only raises the confirm dialog; the text is sent after confirming.
        broadcast(new Intent("action_share").putExtra("conversation", team));
        confirm();
        assertEquals(Arrays.asList("text:shared"), sent(team));

        MsgForwardActivity search = start(forward());
        search(search, "nine");
        OrgNodeItemObject node = new OrgNodeItemObject();
        node.deptObject = new com.alibaba.android.dingtalk.userbase.model.OrgDeptObject();
        node.deptObject.deptName = "Sales";
        // A broadcast carrying a department node adds that department as a breadcrumb in the
        // search fragment. The test reads that fragment at index 1.
        broadcast(new Intent("com.workapp.add.new.search_fragment").putExtra("node", node));
        android.view.ViewGroup crumbs = (android.view.ViewGroup) search.getFragmentManager().getFragments().get(1).getView();
        assertEquals("Sales", ((android.widget.TextView) crumbs.getChildAt(0)).getText().toString());
    }

    @Test
    public void sendsAnEmotionAndSharesOutForAnotherApp() {
        MsgForwardActivity emotion = start(new Intent().putExtra("android.intent.ding.EXTRA_ACTION_TYPE", "intent_key_send_emotion_action_type")
                .putExtra("intent_key_emotion_package_id", "p1").putExtra("intent_key_emotion_id", 3L)
                .putExtra("intent_key_emotion_send_delegate", new EmotionSendDelegate()));
        // An emotion is sent as soon as the row is tapped, with no confirm dialog.
        tap(emotion, "Team");
        assertEquals("1300:{\"packageId\":\"p1\",\"emotionId\":3,\"type\":0}", sent(team).get(0));
        assertTrue(emotion.isFinishing());

        Intent out = new Intent().putExtra("android.intent.ding.EXTRA_ACTION_TYPE", "outShare").putExtra(Intent.EXTRA_TEXT, "from app");
        MsgForwardActivity share = start(out);
        tap(share, "Nine");
        assertEquals(Arrays.asList("text:from app"), sent(nine));
        // A share from another app sends on tap and reports RESULT_OK back to the caller.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(share).getResultCode());
        MsgForwardActivity cancelled = start(out);
        cancelled.onBackPressed();
        // Backing out of such a share returns a result intent carrying -2 in the result code
        // extra.
        assertEquals(-2, shadowOf(cancelled).getResultIntent().getIntExtra("android.intent.ding.EXTRA_RESULT_CODE", 0));
    }
}
