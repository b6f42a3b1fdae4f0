/*
 * Checks the helpers that turn space, contact and conference requests into started activities.
 * Each test signs in a user and prepares files and memberships on the space server found through
 * the service locator. It then calls ActivityRunner or an interface facade from a plain host
 * activity. The test reads the next started intent's data URL and extras, plus the outcomes passed
 * to the shared callback. Permission checks run before any launch, so a refused call starts
 * nothing and only reports a code. Sending to a chat goes through the IM engine's asynchronous
 * services, which is why settle drains the worker pool and the main looper repeatedly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.dingtalk.cmailbase.space.SpaceInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.context.IMModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.ServerRegistry;
import standin.SpaceServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityRunnerTest {
    /**
     * ME is signed in by setUp, and OTHER owns files ME may not touch. ORG is the organisation
     * that signIn puts in every profile, including OTHER's.
     */
    private static final long ME = 7L;
    private static final long OTHER = 8L;
    private static final long ORG = 55L;

    private Activity activity;
    private SpaceServer server;
    /**
     * Outcomes in call order, "ok" for data or the code given to onException; tests compare the
     * whole list, so its order matters.
     */
    private final List<String> results = new ArrayList<>();
    private final DataCallback<Object> callback = new DataCallback<Object>() {
        public void onDataReceived(Object data) {
            results.add("ok");
        }

        public void onException(String code, String reason) {
            results.add(code);
        }

        public void onProgress(Object data, int progress) {
        }
    };

    /**
     * The server registry, IM caches and statistics are singletons that outlive a test, so they
     * are cleared before ME is signed in and a bare host activity is built.
     */
    @Before
    public void setUp() {
        ServerRegistry.reset();
        IMModule.getInstance().getConversationCache().clear();
        IMModule.getInstance().getMessageCache().clear();
        ReportManager.getStatistics().events.clear();
        server = (SpaceServer) ServiceLocator.getService(SpaceIService.class);
        signIn(ME);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Saves a profile with one employment in ORG; uid 0 serves as the no-user case.
     */
    private static void signIn(long uid) {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = uid;
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = ORG;
        employee.orgName = "Acme";
        me.orgEmployees = Collections.singletonList(employee);
        AccountManager.getInstance().saveUser(me);
    }

    /**
     * Pops the next started intent, giving null when nothing new was started since the last call.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void spaceHomeOpensInBothModes() {
        // The default opens the main tab in mode 0 with org sharing visible and the uid. Any
        // progress dialog is closed by the time the screen launches.
        SpaceInterface.getInstance().openSpace(activity);
        Intent intent = started();
        assertEquals("https://qr.dingtalk.com/space/main_tab.html", intent.getDataString());
        assertEquals(0, intent.getIntExtra("space_mode", -1));
        assertTrue(intent.getBooleanExtra("space_org_share_visible", false));
        assertEquals(ME, intent.getLongExtra("space_uid", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The space_new_version preference switches to the other main page and mode 1. Each open
        // logs one success event, giving two in total.
        PreferenceUtils.putBoolean("space_new_version", true);
        SpaceInterface.getInstance().openSpace(activity);
        intent = started();
        assertEquals("https://qr.dingtalk.com/space/main_new_version.html", intent.getDataString());
        assertEquals(1, intent.getIntExtra("space_mode", -1));
        assertEquals("[CSpace/space.main.enter.success High, CSpace/space.main.enter.success High]", ReportManager.getStatistics().events.toString());
    }

    @Test
    public void spaceHomeNeedsASignedInUser() {
        signIn(0L);
        // With uid 0 nothing starts, the callback gets 401 and a fail event is logged.
        ActivityRunner.openSpaceHome(activity, 1, 0L, null, null, null, false, null, false, 0, 0, null, null, callback);
        assertNull(started());
        assertEquals("[401]", results.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("[CSpace/space.main.enter.fail High]", ReportManager.getStatistics().events.toString());
    }

    @Test
    public void spaceListCarriesItsOptions() {
        // Makes ME a non-admin member of the org space and returns its id.
        long spaceId = server.addOrgMember(ORG, "Acme", ME, false);
        // The positional arguments feed the extras: spaceId goes to space_id, "9" to
        // space_id_2_copy, 4 to space_from_falg and 5 to space_select_max. The two true flags
        // become space_is_copy and space_multi_select.
        ActivityRunner.openSpace(activity, ORG, 2, String.valueOf(spaceId), "Acme", "/sdcard/a", null, "send", true, false, "9", callback, 4, true, true, false, "chat", 5);
        Intent intent = started();
        assertEquals("https://qr.dingtalk.com/space/list.html", intent.getDataString());
        assertEquals(String.valueOf(spaceId), intent.getStringExtra("space_id"));
        assertEquals("Acme", intent.getStringExtra("space_name"));
        assertEquals(ORG, intent.getLongExtra("org_id", 0));
        assertEquals("9", intent.getStringExtra("space_id_2_copy"));
        assertTrue(intent.getBooleanExtra("space_is_copy", false));
        assertTrue(intent.getBooleanExtra("space_multi_select", false));
        assertEquals(5, intent.getIntExtra("space_select_max", 0));
        assertEquals(4, intent.getIntExtra("space_from_falg", 0));
        assertEquals("[ok]", results.toString());

        // A space the user is not a member of opens nothing.
        signIn(OTHER);
        // OTHER still has ORG in the profile, so the refusal comes from the server's member list
        // rather than from the org.
        ActivityRunner.openSpace(activity, ORG, 2, String.valueOf(spaceId), "Acme", null, null, null, false, false, null, callback, 0, false, false, false, null, 0);
        assertNull(started());
        assertEquals("[ok, 403]", results.toString());
    }

    @Test
    public void orgFolderCarriesTheServerRecord() {
        // true makes ME an admin of the org space; the single 300-byte file becomes the used
        // capacity in the intent.
        long spaceId = server.addOrgMember(ORG, "Acme", ME, true);
        server.addFile(OTHER, ORG, null, "plan.doc", 300);
        // 99 becomes the new-conversation id and 6 the from flag. The org name, public space id
        // and admin flag come from the server record, and the modified time must be positive.
        ActivityRunner.openFolder(activity, ORG, 2, 99L, 6, callback);
        Intent intent = started();
        assertEquals("https://qr.dingtalk.com/space/folder.html", intent.getDataString());
        assertEquals(ORG, intent.getLongExtra("space_org_id", 0));
        assertEquals(2, intent.getIntExtra("space_folder_type_key", 0));
        assertEquals("Acme", intent.getStringExtra("space_org_name"));
        assertEquals(spaceId, intent.getLongExtra("public_space_id", 0));
        assertEquals(300, intent.getLongExtra("space_capacity_used", 0));
        assertTrue(intent.getBooleanExtra("is_space_admin", false));
        assertTrue(intent.getLongExtra("space_folder_modified_time", 0) > 0);
        assertEquals(99L, intent.getLongExtra("intent_key_share_new_conversation_id", 0));
        assertEquals(6, intent.getIntExtra("space_from_falg", 0));
    }

    @Test
    public void orgSpaceOpensFromASpaceItem() {
        server.addOrgMember(ORG, "Acme", ME, false);
        SpaceDo orgFile = server.addFile(OTHER, ORG, null, "plan.doc", 1);
        // An org file opens the list page in mode 1 with its space id and the org name, marked as
        // not from a chat.
        ActivityRunner.openOrgSpace(activity, ORG, orgFile, 3);
        Intent intent = started();
        assertEquals("https://qr.dingtalk.com/space/list.html", intent.getDataString());
        assertEquals(1, intent.getIntExtra("space_mode", 0));
        assertEquals(orgFile.spaceId, intent.getStringExtra("space_id"));
        assertEquals("Acme", intent.getStringExtra("space_name"));
        assertFalse(intent.getBooleanExtra("space_from_chat", true));
        assertEquals(3, intent.getIntExtra("space_from_falg", 0));

        SpaceDo chatFile = server.addFile(ME, 0L, "cid1", "notes.txt", 1);
        // A file with org 0 and a conversation id is marked as coming from a chat and carries no
        // space name.
        ActivityRunner.openOrgSpace(activity, 0L, chatFile, 3);
        intent = started();
        assertTrue(intent.getBooleanExtra("space_from_chat", false));
        assertNull(intent.getStringExtra("space_name"));
    }

    @Test
    public void orgPictureOpensLocallyWhenPossible() throws Exception {
        server.addOrgMember(ORG, "Acme", ME, false);
        SpaceDo picture = server.addFile(OTHER, ORG, null, "photo.png", 10);
        Bundle extras = new Bundle();
        extras.putBoolean("show_space_menu", true);
        // A picture goes to the picture preview with the org menu mode and the file as a
        // DentryModel. The caller's extras are merged in, along with the message and conversation
        // ids.
        ActivityRunner.previewOrgFile(activity, ORG, 12L, picture, extras, "cid1", callback);
        Intent intent = started();
        assertEquals("https://qr.dingtalk.com/space/pic_preview.html", intent.getDataString());
        assertEquals(PreviewMenuMode.ORG_SPACE, intent.getSerializableExtra("preview_menu_mode"));
        assertEquals(picture.fileId, ((DentryModel) intent.getParcelableExtra("dentry_model")).serverId);
        assertTrue(intent.getBooleanExtra("show_space_menu", false));
        assertEquals(12L, intent.getLongExtra("message_id", 0));
        assertEquals("cid1", intent.getStringExtra("conversation_id"));

        // A downloaded copy opens in a viewer app.
        File local = new File(ActivityRunner.toDentryModel(picture).getLocalUrl());
        local.getParentFile().mkdirs();
        assertTrue(local.createNewFile());
        ComponentName viewer = new ComponentName("org.viewer", "org.viewer.View");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        filter.addDataType("*/*");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        ActivityRunner.previewOrgFile(activity, ORG, 12L, picture, extras, "cid1", callback);
        intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(local.getPath(), intent.getData().getPath());
        assertNull(started());
        assertEquals("[ok, ok]", results.toString());
    }

    @Test
    public void orgAndPersonalFilesOpenTheGeneralPreview() {
        server.addOrgMember(ORG, "Acme", ME, false);
        SpaceDo orgFile = server.addFile(OTHER, ORG, null, "plan.doc", 1);
        Bundle extras = new Bundle();
        extras.putString("doc_readonly", "1");
        extras.putBoolean("favorite_enter_hide", true);
        // A non-picture org file opens the general preview; doc_readonly is copied, but
        // favorite_enter_hide is left out.
        ActivityRunner.previewOrgFile(activity, ORG, 0L, orgFile, extras, "cid1", callback);
        Intent intent = started();
        assertEquals("https://qr.dingtalk.com/space/preview.html", intent.getDataString());
        assertEquals(PreviewMenuMode.ORG_SPACE, intent.getSerializableExtra("preview_menu_mode"));
        assertEquals("1", intent.getStringExtra("doc_readonly"));
        assertFalse(intent.hasExtra("favorite_enter_hide"));

        SpaceDo mine = server.addFile(ME, 0L, null, "cv.pdf", 1);
        // orgId is set only to show that previewPersonalFile clears it on the object passed in.
        mine.orgId = String.valueOf(ORG);
        // Personal files use the personal menu mode and still carry the file as a DentryModel.
        ActivityRunner.previewPersonalFile(activity, 0L, 0L, mine, extras, null, callback);
        intent = started();
        assertEquals("https://qr.dingtalk.com/space/preview.html", intent.getDataString());
        assertEquals(PreviewMenuMode.PERSONAL_SPACE, intent.getSerializableExtra("preview_menu_mode"));
        assertEquals("cv.pdf", ((DentryModel) intent.getParcelableExtra("dentry_model")).name);
        assertNull(mine.orgId);

        // Someone else's personal file is refused and only reported.
        SpaceDo theirs = server.addFile(OTHER, 0L, null, "x.pdf", 1);
        // OTHER's personal file starts nothing and adds 403 to the outcomes.
        ActivityRunner.previewPersonalFile(activity, 0L, 0L, theirs, null, null, callback);
        assertNull(started());
        assertEquals("[ok, ok, 403]", results.toString());
    }

    @Test
    public void refusedOrgFileOpensNoAuth() {
        SpaceDo orgFile = server.addFile(OTHER, ORG, null, "plan.doc", 1);
        // Without membership, the org preview opens the no_auth page with the file's id and name
        // instead, and the callback still gets 403.
        ActivityRunner.previewOrgFile(activity, ORG, 0L, orgFile, null, "cid1", callback);
        Intent intent = started();
        assertEquals("https://qr.dingtalk.com/space/no_auth.html", intent.getDataString());
        assertEquals(orgFile.fileId, intent.getStringExtra("file_id"));
        assertEquals("plan.doc", intent.getStringExtra("file_name"));
        assertEquals("[403]", results.toString());
    }

    @Test
    public void genericPreviewAndLookupById() {
        SpaceDo mine = server.addFile(ME, 0L, null, "cv.pdf", 1);
        // preview passes the space type, the auto-preview flag, the conversation id and the model
        // straight into the intent.
        ActivityRunner.preview(activity, ActivityRunner.toDentryModel(mine), true, "cid1", 2, ORG);
        Intent intent = started();
        assertEquals("https://qr.dingtalk.com/space/preview.html", intent.getDataString());
        assertEquals(2, intent.getIntExtra("space_type", 0));
        assertTrue(intent.getBooleanExtra("is_auto_preview", false));
        assertEquals("cid1", intent.getStringExtra("conversation_id"));
        assertEquals(mine.fileId, ((DentryModel) intent.getParcelableExtra("dentry_model")).serverId);

        // openDentry looks the file up by space id and file id; an id the server lacks opens the
        // no_auth page.
        ActivityRunner.openDentry(activity, mine.spaceId, mine.fileId);
        assertEquals("cv.pdf", ((DentryModel) started().getParcelableExtra("dentry_model")).name);
        ActivityRunner.openDentry(activity, mine.spaceId, "404");
        assertEquals("https://qr.dingtalk.com/space/no_auth.html", started().getDataString());
    }

    @Test
    public void renameIsForTheOwnerOrAnAdmin() {
        SpaceDo mine = server.addFile(ME, 0L, null, "cv.pdf", 1);
        // The owner of a personal file gets the rename page with its id and name.
        ActivityRunner.rename(activity, mine.fileId, "cv.pdf", callback);
        Intent intent = started();
        assertEquals("https://qr.dingtalk.com/space/rename.html", intent.getDataString());
        assertEquals(mine.fileId, intent.getStringExtra("file_id"));
        assertEquals("cv.pdf", intent.getStringExtra("file_name"));

        server.addOrgMember(ORG, "Acme", ME, false);
        SpaceDo orgFile = server.addFile(OTHER, ORG, null, "plan.doc", 1);
        // A non-admin member renaming someone else's org file starts nothing and gets 403.
        ActivityRunner.rename(activity, orgFile.fileId, "plan.doc", callback);
        assertNull(started());
        assertEquals("[ok, 403]", results.toString());
    }

    @Test
    public void chooserAndCalleeRewritersAddTheirExtras() {
        UserIdentityObject callee = new UserIdentityObject();
        callee.uid = 42L;
        callee.mobile = "5550100";
        callee.displayName = "Ann";
        callee.mediaId = "@m1";
        Bundle extras = new Bundle();
        extras.putInt("count_limit", 3);
        // Choosing identities starts with new-task and single-top flags, keeps the caller's
        // count_limit and carries the given list under choose_user_identities.
        ContactInterface.getInstance().chooseUserIdentities(activity, extras, new ArrayList<>(Collections.singletonList(callee)));
        Intent intent = started();
        assertEquals("https://qr.dingtalk.com/contact/choose_identities.html", intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        assertEquals(3, intent.getIntExtra("count_limit", 0));
        List<UserIdentityObject> chosen = intent.getParcelableArrayListExtra("choose_user_identities");
        assertEquals(42L, chosen.get(0).uid);

        // Calling a user copies uid, mobile, name and media id into the callee page, with message
        // set to conf_callee.
        TelConfInterface.getInstance().callUser(activity, callee);
        intent = started();
        assertEquals("https://qr.dingtalk.com/conference/callee.html", intent.getDataString());
        assertEquals(42L, intent.getLongExtra("user_id", 0));
        assertEquals("5550100", intent.getStringExtra("user_mobile"));
        assertEquals("Ann", intent.getStringExtra("user_name"));
        assertEquals("@m1", intent.getStringExtra("media_id"));
        assertEquals("conf_callee", intent.getStringExtra("message"));
    }

    @Test
    public void spaceFilesAreSentToTheChatWhichOpensAtTheMessageBefore() {
        Message hello = IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hello");
        Conversation[] chat = new Conversation[1];
        // Creates a conversation with OTHER whose first message is hello; the id comes back
        // through the callback only after settling.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            public void onSuccess(Conversation result) {
                chat[0] = result;
            }

            public void onException(String code, String reason) {
            }

            public void onProgress(Conversation data, int progress) {
            }
        }, "Team", null, hello, 2, OTHER);
        settle();
        String cid = chat[0].conversationId();
        Conversation cached = IMModule.getInstance().getConversationCache().get(cid);
        // Sends one more message so the conversation's latest message is a known one that the
        // anchor can be compared with.
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("hi").passSendTo(cached, null);
        settle();
        Message before = cached.latestMessage();
        server.addOrgMember(ORG, "Acme", ME, false);
        SpaceDo plan = server.addFile(ME, ORG, null, "plan.doc", 1);
        SpaceDo photo = server.addFile(ME, ORG, null, "photo.png", 1);
        // Sends one custom message per file in list order, then opens the chat. anchorMessageId is
        // set to the message that was latest before the files went out.
        ActivityRunner.navToSendChat(activity, ORG, Arrays.asList(plan, photo), plan.spaceId, cid);
        settle();

        Intent intent = started();
        assertEquals(cid, intent.getStringExtra("conversation_id"));
        assertEquals(String.valueOf(before.messageId()), cached.localExtras().get("anchorMessageId"));
        List<? extends Message> messages = IMModule.getInstance().getMessageCache().list(cid);
        MessageContent.CustomMessageContent last = (MessageContent.CustomMessageContent) messages.get(messages.size() - 1).messageContent();
        // The last two messages are the two files, with the photo last, matching the order of the
        // list; both are custom type 500.
        assertEquals(500, last.type());
        assertTrue(last.data().contains("\"fileName\":\"photo.png\""));
        assertEquals("plan.doc", ((MessageContent.CustomMessageContent) messages.get(messages.size() - 2).messageContent()).data().replaceAll(".*\"fileName\":\"([^\"]*)\".*", "$1"));

        // An unknown conversation sends nothing and opens nothing.
        ActivityRunner.sendToChat(activity, ORG, Collections.singletonList(plan), callback, plan.spaceId, "g404", null);
        // Drains the asynchronous send attempt before checking that nothing was started.
        settle();
        assertNull(started());
        assertEquals("[404]", results.toString());
    }

    /**
     * Eight rounds of waiting for the pool and then idling the main looper; each round lets one
     * more hop between worker and main thread finish, so callbacks that bounce several times
     * complete.
     */
    private static void settle() {
        for (int i = 0; i < 8; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }
}
