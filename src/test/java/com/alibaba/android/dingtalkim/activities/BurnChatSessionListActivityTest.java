/*
 * Robolectric tests of BurnChatSessionListActivity, which lists only chats tagged 4, using
 * conversations made through ImTestSupport. start builds the activity through a controller kept in
 * a field and settles pending work. tearDown then pauses, stops and destroys that controller after
 * every test, so each test must call start. The list view is reached by its position under
 * root_view, and next returns the intent that a click started.
 */
package com.alibaba.android.dingtalkim.activities;

import static com.alibaba.android.dingtalkim.activities.ImTestSupport.create;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.createTagged;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.next;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.context.IMModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ConfNavigator;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class BurnChatSessionListActivityTest {
    private ActivityController<BurnChatSessionListActivity> controller;

    @Before
    public void setUp() {
        ImTestSupport.reset();
    }

    /** The list stops following the conversation service, for the tests after. */
    @After
    public void tearDown() {
        // The controller field is set only by start, so this runs on whatever activity the test
        // last started.
        controller.pause().stop().destroy();
    }

    private BurnChatSessionListActivity start() {
        controller = Robolectric.buildActivity(BurnChatSessionListActivity.class).setup();
        settle();
        return controller.get();
    }

    private static ListView list(BurnChatSessionListActivity activity) {
        // Takes the first child of the first child of root_view; a change in that layout breaks
        // these casts.
        return (ListView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.root_view)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void listsOnlyBurnAfterReadingChats() {
        // Only the single chat tagged 4 with user 9 is listed; the plain single chat and the group
        // are left out.
        createTagged(1, 4L, null, 9L);
        create(1, 8L);
        create(2, 7L);
        BurnChatSessionListActivity activity = start();
        ListView list = list(activity);
        assertEquals(1, list.getAdapter().getCount());
        // The item is the other user's id as a string, and while items are shown the create button
        // is hidden.
        assertEquals("9", list.getAdapter().getItem(0));
        assertFalse(activity.findViewById(R.id.btn_create_burn_chat).isShown());
        list.performItemClick(null, 0, 0);
        assertEquals("5:9", next(activity).getStringExtra("conversation_id"));
    }

    @Test
    public void emptyViewOpensTheHelpAndCreatesAChatWithThePickedUser() {
        // With no chats the create button shows, and the empty view's info button opens the web
        // route with a help url.
        BurnChatSessionListActivity activity = start();
        assertTrue(activity.findViewById(R.id.btn_create_burn_chat).isShown());
        activity.findViewById(R.id.burn_chat_list_empty_info_btn).performClick();
        Intent help = next(activity);
        assertEquals(ConfNavigator.WEB_PAGE_ROUTE, help.getDataString());
        assertTrue(help.getStringExtra("url").startsWith("https://csmobile.alipay.com/"));

        activity.findViewById(R.id.btn_create_burn_chat).performClick();
        Intent picker = next(activity);
        assertEquals(1, picker.getIntExtra("choose_mode", 0));
        BurnChatSessionListActivity.ChoosePeopleFromContactLogic logic =
                (BurnChatSessionListActivity.ChoosePeopleFromContactLogic) picker.getSerializableExtra("choose_people_from_contact_logic");
        // The contact-picker logic is run directly with users 9 and 8 picked; the chat created
        // from it is cached as 5:9, tagged 4, and opened.
        logic.doLogic(activity, new Object[]{new Intent().putExtra("choose_user_ids", new long[]{9L, 8L})});
        settle();
        Conversation made = IMModule.getInstance().getConversationCache().get("5:9");
        assertEquals(4L, made.tag());
        assertEquals("5:9", next(activity).getStringExtra("conversation_id"));
    }

    @Test
    public void isReachedAndItsMenuOpensSettingsAndCreatesAndScreenOffFinishes() {
        BurnChatSessionListActivity activity = start();
        // Menu item 1 opens the settings page, and item 2 opens the contact picker titled with
        // create_burn_chat_conversation.
        shadowOf(activity).clickMenuItem(1);
        assertEquals("https://qr.app.example/im/burn_chat_settings.html", next(activity).getDataString());
        shadowOf(activity).clickMenuItem(2);
        Intent picker = next(activity);
        assertEquals(activity.getString(R.string.create_burn_chat_conversation), picker.getStringExtra("title"));
        assertTrue(picker.getSerializableExtra("choose_people_from_contact_logic") instanceof BurnChatSessionListActivity.ChoosePeopleFromContactLogic);

        // Opening the list through IMInterface must resolve to this same activity.
        IMInterface.getInstance().openBurnChatList(activity);
        assertEquals(BurnChatSessionListActivity.class.getName(),
                activity.getPackageManager().resolveActivity(next(activity), 0).activityInfo.name);

        // A screen-off broadcast to the application finishes the list once pending work has run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        assertTrue(activity.isFinishing());
    }
}
