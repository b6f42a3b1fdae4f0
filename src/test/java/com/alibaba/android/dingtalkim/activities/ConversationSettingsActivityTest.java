/*
 * Exercises the conversation settings screen under Robolectric against the ImServer held by
 * ServerRegistry, checking what each row, switch and dialog changes on the conversation and which
 * screens it opens. Each test resets shared state, builds a conversation, opens the screen with
 * that conversation's id and drives it through small helpers. Each helper clicks a view or a
 * dialog button and then calls settle, so background work and the main looper finish before
 * anything is asserted. The dialog helpers act on ShadowAlertDialog's latest dialog, so each must
 * run straight after the click that opened that dialog.
 */
package com.alibaba.android.dingtalkim.activities;

import static com.alibaba.android.dingtalkim.activities.ImTestSupport.call;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.create;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.createTagged;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.next;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.settle;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.fragments.GroupRobotListFragment;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.android.dingtalkim.impls.MessagePhotoObjectsFetcher;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.ImServer;
import standin.MicroAppServer;
import standin.ServerRegistry;
import standin.UserServer;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ConversationSettingsActivityTest {
    /**
     * Looked up again after each reset; tests read conversations back from it to prove a change
     * reached the server, not just the local object.
     */
    private ImServer server;

    @Before
    public void setUp() {
        // Clears what earlier tests left behind before this test's server is fetched.
        ImTestSupport.reset();
        server = ServerRegistry.get(ImServer.class);
    }

    /**
     * Type 2 conversation with the given other members; later assertions expect the signed-in user
     * 5 to be its creator and owner.
     */
    private static Conversation group(Long... others) {
        return create(2, others);
    }

    /** A group that 7 made with 5 and 8; 7 stays signed in. */
    private String theirGroup() {
        signIn(7L);
        CreateConversationModel model = new CreateConversationModel();
        model.openIds = Arrays.asList(5L, 8L);
        ImTestSupport.Answer<ConversationModel> made = new ImTestSupport.Answer<>();
        // made.value is read as soon as create returns, so this relies on the answer being filled
        // before the call comes back.
        server.create(model, null, made);
        return made.value.conversationId;
    }

    /**
     * setup() runs the screen through create, start and resume, and settle then lets its loading
     * finish; an unknown id leaves the screen finishing, as the single-chat test checks with
     * "g404".
     */
    private static ConversationSettingsActivity start(String conversationId) {
        ConversationSettingsActivity activity = Robolectric.buildActivity(ConversationSettingsActivity.class,
                new Intent().putExtra("conversation_id", conversationId)).setup().get();
        settle();
        return activity;
    }

    /**
     * Settling after the click makes any dialog or started intent visible to the caller's next
     * lookup.
     */
    private static void click(ConversationSettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /**
     * Presses the positive button of whichever dialog was shown last; with no dialog shown,
     * getLatestAlertDialog is null and this throws.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Types the title into the rename dialog and confirms; the toast it shows, if any. */
    private static String rename(ConversationSettingsActivity activity, String title) {
        // Cleared first so a null result means this rename showed no toast, rather than an older
        // toast being reported.
        ShadowToast.reset();
        click(activity, R.id.conversation_title_row);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_edittext)).setText(title);
        confirm();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the avatar menu's item. */
    private static void avatarMenu(ConversationSettingsActivity activity, int item) {
        // In these tests item 0 views the avatar, 1 edits it and 2 removes it.
        click(activity, R.id.conversation_avatar_row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        settle();
    }

    @Test
    public void joinApprovalAndHistorySwitchesChangeTheConversation() {
        Conversation group = group(7L);
        ConversationSettingsActivity activity = start(group.conversationId());
        activity.joinValidationSwitch.performClick();
        activity.showHistorySwitch.performClick();
        settle();
        // Reads the server's copy, so the assertions below show the switch changes were sent, not
        // only applied locally.
        ConversationImpl kept = call(cb -> server.getConversation(group.conversationId(), cb));
        assertEquals(Conversation.JoinValidationType.ONLY_MASTER, kept.getJoinValidationType());
        assertEquals(1, kept.getShowHistoryType());
        assertEquals(1, group.getShowHistoryType());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_show_history_desc_tips).getVisibility());
        activity.showHistorySwitch.performClick();
        settle();
        assertEquals(0, group.getShowHistoryType());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_show_history_desc_tips).getVisibility());
    }

    @Test
    public void openedFromTheChatItRenamesTheGroupAndRefusesBlankTooLongAndUnchangedNames() {
        Conversation group = group(7L);
        ActivityController<ChatMsgActivity> chat = Robolectric.buildActivity(ChatMsgActivity.class,
                new Intent().putExtra("conversation_id", group.conversationId())).setup();
        settle();
        shadowOf(chat.get()).clickMenuItem(R.id.chat_menu_settings);
        Intent entry = next(chat.get());
        assertEquals(ConversationSettingsActivity.class.getName(), entry.getComponent().getClassName());
        ConversationSettingsActivity activity = Robolectric.buildActivity(ConversationSettingsActivity.class, entry).setup().get();
        settle();
        assertEquals(activity.getString(R.string.conversation_title_space_limit), rename(activity, "   "));
        assertEquals(activity.getString(R.string.conversation_title_limit_tips), rename(activity, ""));
        assertNull(rename(activity, "Team"));
        ShadowToast.reset();
        click(activity, R.id.conversation_title_row);
        EditText edit = (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_edittext);
        // Twenty-five letters are typed but the field keeps 20, and the limit toast fires while
        // typing, before any confirm.
        edit.setText("abcdefghijklmnopqrstuvwxy");
        assertEquals(20, edit.length());
        assertEquals(activity.getString(R.string.conversation_title_limit_tips), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts above reached the conversation.
        assertEquals("Team", group.title());

        assertNull(rename(activity, "Renamed"));
        assertEquals("Renamed", group.title());
        assertEquals("Renamed", activity.titleView.getText().toString());
        assertEquals("Renamed", shadowOf(activity).getResultIntent().getStringExtra("conversation_title"));
        List<SendMessageModel> messages = call(cb -> server.listMessages(group.conversationId(), 0L, 10, cb));
        // A successful rename also posts a message to the group naming the renamer, user 5.
        assertEquals("5 renamed the group to Renamed", messages.get(messages.size() - 1).text);
        // Pausing and resuming the chat makes it show the new title.
        chat.pause().resume();
        assertEquals("Renamed", ((TextView) chat.get().findViewById(R.id.chat_title)).getText().toString());
        // Destroying the chat controller keeps it from outliving this test.
        chat.pause().stop().destroy();
    }

    @Test
    public void aRenameWhoseNameLookupFailsClosesTheLoadingDialogWithAnError() {
        String cid = theirGroup();
        signIn(5L);
        ConversationSettingsActivity activity = start(cid);
        // 7 must be signed in to remove 5, and 5 is then signed in again so the rename runs as the
        // removed member.
        signIn(7L);
        server.removeMembers(cid, Collections.singletonList(5L), null, new ImTestSupport.Answer<>());
        signIn(5L);
        assertEquals(activity.getString(R.string.update_title_error), rename(activity, "Renamed"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void groupAvatarIsShownUpdatedAndRemovedByEditors() {
        Conversation group = group(7L);
        ImTestSupport.<Void>call(cb -> group.updateExtensionByKeys(Collections.singletonMap("icon", "@pic"), cb));
        ConversationSettingsActivity activity = start(group.conversationId());
        avatarMenu(activity, 0);
        assertEquals(group.groupIcon(), next(activity).getStringExtra("media_id"));
        avatarMenu(activity, 1);
        Intent editor = next(activity);
        assertEquals(ConversationSettingsActivity.GROUP_AVATAR_URL, editor.getDataString());
        assertEquals("@pic", editor.getStringExtra("old_avatar"));
        // Removing needs the confirm below. Afterwards the icon extension is an empty string, and
        // groupIcon falls back to "@auto_5_7", the icon expected for members 5 and 7.
        avatarMenu(activity, 2);
        confirm();
        assertEquals("", group.extension("icon"));
        assertEquals("@auto_5_7", group.groupIcon());
        // The image artifact records which URL was loaded into each view, so this checks that the
        // avatar view now shows the fallback icon.
        ImageMagician images = (ImageMagician) Doraemon.getArtifact("IMAGE");
        assertEquals("https://media.app.example/auto_5_7", images.urlOf.get(activity.avatarView));
        // With no custom icon left, the menu offers a single item.
        click(activity, R.id.conversation_avatar_row);
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void nonEditorsOnlySeeTheAvatarASingleChatOpensThePeerAnUnknownOneCloses() {
        String cid = theirGroup();
        // Still signed in as 7 here, so the icon is set by the owner.
        server.updateExtension(cid, Collections.singletonMap("icon", "@theirs"), new ImTestSupport.Answer<Void>());
        signIn(5L);
        ConversationImpl theirs = (ConversationImpl) ImTestSupport.<Conversation>call(cb -> IMEngine.getIMService(ConversationService.class).getConversation(cb, cid));
        // Set before the screen opens so that loading reads it; the result is modifyPermission 2,
        // where the owner in another test gets 0.
        theirs.mOnlyOwnerModifiable = true;
        ConversationSettingsActivity activity = start(cid);
        assertFalse(activity.isOwner);
        assertEquals(2, activity.modifyPermission);
        assertEquals(View.GONE, activity.groupManageView.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.edit_icon).getVisibility());
        assertEquals(View.GONE, activity.ownerOnlyView.getVisibility());
        click(activity, R.id.conversation_title_row);
        // No dialog has been shown in this test, so null proves the title row opened none.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        click(activity, R.id.conversation_avatar_row);
        assertEquals("@theirs", next(activity).getStringExtra("media_id"));

        // Type 1 chat with user 9: the avatar row opens that user by id and the mail row is
        // hidden.
        ConversationSettingsActivity single = start(create(1, 9L).conversationId());
        click(single, R.id.conversation_avatar_row);
        assertEquals(9L, next(single).getLongExtra("user_id", 0L));
        assertEquals(View.GONE, single.findViewById(R.id.mail_row).getVisibility());
        assertTrue(start("g404").isFinishing());
    }

    @Test
    public void mailsAndDisbandsTheGroup() {
        Conversation group = group(7L);
        ConversationSettingsActivity activity = start(group.conversationId());
        click(activity, R.id.mail_row);
        assertEquals(group.conversationId(), next(activity).getStringExtra("conversation_id"));
        click(activity, R.id.disband_button);
        confirm();
        assertEquals(Conversation.ConversationStatus.DISBAND, group.status());
        assertEquals(com.alibaba.android.rimet.biz.home.activity.HomeActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // 101 other members plus the creator make 102, which the mail row refuses with
        // conv_user_exteeded and starts nothing.
        Long[] many = new Long[101];
        for (int i = 0; i < many.length; i++) {
            many[i] = 100L + i;
        }
        ConversationSettingsActivity crowded = start(group(many).conversationId());
        click(crowded, R.id.mail_row);
        assertEquals(crowded.getString(R.string.conv_user_exteeded), ShadowToast.getTextOfLatestToast());
        assertNull(next(crowded));
    }

    @Test
    public void membersAndPermissionsLoadAndTheGridAddsRemovesAndOpens() {
        UserServer users = (UserServer) ServerRegistry.get(UserIService.class);
        for (long uid = 5; uid <= 8; uid++) {
            UserProfileExtensionObject profile = new UserProfileExtensionObject();
            profile.uid = uid;
            profile.nick = uid == 7 ? "Ann" : null;
            users.putProfile(profile);
        }
        Conversation group = group(7L, 8L);
        ConversationSettingsActivity activity = start(group.conversationId());
        assertTrue(activity.isOwner);
        assertEquals(0, activity.modifyPermission);
        assertEquals(View.VISIBLE, activity.groupManageView.getVisibility());
        assertEquals(View.VISIBLE, activity.ownerOnlyView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_icon).getVisibility());
        assertEquals("5", group.localExtras().get("owner_id"));
        // Creator 5 plus 7 and 8 gives 3 members. The grid holds 5 cells: the members at positions
        // 0 to 2, the add tile at 3 and the remove tile at 4, as the clicks below show.
        assertEquals("Members (3)", ((TextView) activity.findViewById(R.id.member_count)).getText().toString());
        GridView grid = (GridView) activity.findViewById(R.id.member_grid);
        assertEquals(5, grid.getAdapter().getCount());
        // "Ann" at position 1 shows member 7 placed second and labelled by nick.
        assertEquals("Ann", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        grid.performItemClick(null, 3, 3);
        Intent add = next(activity);
        assertEquals(ConversationSettingsActivity.CONTACT_SELECT_URL, add.getDataString());
        // The add tile opens contact selection in choose_mode 2; the remove tile opens the same
        // kind of screen tagged ACTIVITY_IDENTIFY_REMOVE; a member cell opens the member page with
        // no tag.
        assertEquals(2, add.getIntExtra("choose_mode", 0));
        grid.performItemClick(null, 4, 4);
        assertEquals("ACTIVITY_IDENTIFY_REMOVE", next(activity).getStringExtra("activity_identify"));
        grid.performItemClick(null, 0, 0);
        Intent open = next(activity);
        assertEquals(ConversationSettingsActivity.GROUP_MEMBER_URL, open.getDataString());
        assertNull(open.getStringExtra("activity_identify"));
    }

    @Test
    public void nicknameSearchPhotosBannedWordsPickRobotsAndSettingApps() {
        Conversation group = createTagged(2, 2L, Collections.singletonMap("id", "42"), 7L);
        server.setGroupNick(group.conversationId(), 5L, "Boss");
        MicroAppServer apps = (MicroAppServer) ServerRegistry.get(com.alibaba.dingtalk.oabase.MicroAppIService.class);
        for (long agent = 3; agent <= 4; agent++) {
            MicroAPPObject app = new MicroAPPObject();
            app.agent = agent;
            app.name = "App " + agent;
            app.homepageUrl = "https://apps.example/" + agent;
            apps.addSettingApp(42L, app);
        }
        // Ids still listed in setting_app_ids show a red dot; opening app 3 hides its dot, leaves
        // "4" in the list and launches that app's homepage with its agent id.
        group.updateLocalExtras("setting_app_ids", "3,4");
        ConversationSettingsActivity activity = start(group.conversationId());
        assertEquals("Boss", activity.groupNickText.getText().toString());
        click(activity, R.id.group_nick_row);
        Intent nick = next(activity);
        // The nick editor receives the seed the screen holds, so its result can be matched to this
        // screen.
        assertEquals(activity.groupNickSeed, nick.getLongExtra("intent_key_modify_group_nick_seed", 0L));
        click(activity, R.id.search_row);
        assertEquals(2, next(activity).getIntExtra("conversation_type", 0));
        click(activity, R.id.photos_row);
        Intent photos = next(activity);
        assertTrue(photos.getBooleanExtra("showOrigin", false));
        assertEquals(group, ((MessagePhotoObjectsFetcher) photos.getSerializableExtra("photo_fetcher")).mConversation);
        click(activity, R.id.ban_words_row);
        assertEquals(BanWordsActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity, R.id.transfer_row);
        // Ownership transfer picks exactly one member.
        assertEquals(1, next(activity).getIntExtra("count_limit", 0));
        click(activity, R.id.robot_row);
        Intent robots = next(activity);
        assertEquals(GroupRobotListFragment.ROBOT_LIST_URL, robots.getDataString());
        assertEquals(group, robots.getSerializableExtra("conversation"));

        View tile = ((LinearLayout) activity.findViewById(R.id.setting_apps)).getChildAt(0);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_red_dot).getVisibility());
        tile.performClick();
        assertEquals(View.GONE, tile.findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals("4", group.localExtras().get("setting_app_ids"));
        Intent launched = next(activity);
        assertEquals("https://apps.example/3", launched.getStringExtra("url"));
        assertEquals(3L, launched.getLongExtra("agent_id", 0L));
    }
}
