/*
 * Exercises the robot settings screen and the robot-added screen against the bot server that
 * Robots.setUp returns. Each test creates a bot in a group conversation and opens the activity
 * with the bot and the group as extras. It then drives the screen through clicks, dialogs and
 * local broadcasts, and checks that three places agree: the screen's rows, the bot stored on the
 * server, and the last update or delete broadcast captured in heard. setUp must run before
 * anything else, because it resets the registry, signs in uid 1000 and registers the listener that
 * fills heard.
 */
package com.alibaba.android.dingtalkim.activities;

import static com.alibaba.android.dingtalkim.activities.Robots.text;
import static com.alibaba.android.dingtalkim.activities.Robots.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.BotServer;
import unnamed.BotPresenter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class RobotSettingActivityTest {
    private BotServer server;
    private ConversationImpl group;
    /**
     * Update and delete broadcasts in delivery order. Robots.listen gives each test a new list, so
     * it starts empty.
     */
    private List<Intent> heard;

    @Before
    public void setUp() {
        server = Robots.setUp();
        group = Robots.group("Team");
        heard = Robots.listen("action_im_robot_updated", "action_im_robot_deleted");
    }

    /**
     * The activity gets the bot under "intent_key_robot_object" and the group under
     * "conversation". Robots.start settles pending work, so the screen has finished loading before
     * the caller asserts.
     */
    private RobotSettingActivity open(BotModelObject bot) {
        return Robots.start(RobotSettingActivity.class, new Intent().putExtra("intent_key_robot_object", bot).putExtra("conversation", group));
    }

    /**
     * Fails unless the newest captured broadcast is an update, then returns the bot it carries. If
     * nothing was heard, heard.get(-1) throws instead.
     */
    private BotModelObject lastUpdate() {
        assertEquals("action_im_robot_updated", heard.get(heard.size() - 1).getAction());
        return (BotModelObject) heard.get(heard.size() - 1).getSerializableExtra("intent_key_robot_object");
    }

    @Test
    public void renameAvatarEnableAndWebhookChangeTheRobotAndAreBroadcast() {
        // Template 20000 is the custom template registered in Robots.setUp; the null extension
        // leaves the bot with no options.
        BotModelObject bot = Robots.createBot(group.mCid, 20000L, "Builds", null);
        RobotSettingActivity activity = open(bot);
        View screen = activity.getWindow().getDecorView();

        Robots.click(activity, R.id.setting_robot_name);
        // confirmDialog types the new name into the dialog's text field, presses the positive
        // button and settles, so the server call and the broadcast have both finished before the
        // checks.
        Robots.confirmDialog("Deploys");
        assertEquals("Deploys", tip(activity, R.id.setting_robot_name));
        assertEquals("Deploys", lastUpdate().name);
        assertEquals("Deploys", server.bot(bot.botId).name);

        Robots.click(activity, R.id.setting_robot_avatar);
        assertEquals("https://qr.dingtalk.com/photo/pick_avatar.html", shadowOf(activity).getNextStartedActivity().getDataString());
        // The picked avatar comes back as a local broadcast, not as an activity result. The name
        // checks that follow show that changing the icon kept the earlier rename on the server and
        // on screen.
        Robots.send(new Intent(BotPresenter.ACTION_AVATAR_PICKED).putExtra("media_id", "@new"));
        assertEquals("@new", server.bot(bot.botId).icon);
        assertEquals("@new", lastUpdate().icon);
        assertEquals("Deploys", server.bot(bot.botId).name);
        assertEquals("Deploys", tip(activity, R.id.setting_robot_name));

        // The toggle is a child of the push row, so it is looked up inside that row. Clicking it
        // stops the robot; settle waits for the server's reply, after which status is 0 and the
        // screen shows "Stopped".
        activity.findViewById(R.id.setting_message_push_toggle).findViewById(R.id.uidic_forms_item_toggle).performClick();
        Robots.settle();
        assertEquals(0, (int) server.bot(bot.botId).status);
        assertEquals("Stopped", text(screen, R.id.robot_status));
        assertFalse(lastUpdate().isStarted());

        // The old hook is read before copying, so the clipboard check compares against the value
        // the screen showed. After the confirmed reset, the server issues a new hook, and the text
        // view, the broadcast url and the toast all reflect it.
        String oldHook = server.bot(bot.botId).webhook;
        Robots.click(activity, R.id.btn_robot_webhook_copy);
        assertEquals(oldHook, ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertEquals("Webhook copied", ShadowToast.getTextOfLatestToast());
        Robots.click(activity, R.id.setting_reset_webhook);
        Robots.confirmDialog(null);
        String newHook = server.bot(bot.botId).webhook;
        assertNotEquals(oldHook, newHook);
        assertEquals(newHook, text(screen, R.id.tv_webhook));
        assertEquals(newHook, lastUpdate().url);
        assertEquals("Webhook reset", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherOptionsShowAndChangeRegionPushTimeAndWarning() {
        // Template 80000 is the weather template. The extension seeds region 330100, which setUp
        // registered as a region, a push time of hour 8 and minute 30, and a warning flag of "1".
        BotModelObject bot = Robots.createBot(group.mCid, 80000L, "Weather",
                Map.of("locationId", "330100", "cronTimeHour", "8", "cronTimeMinute", "30", "weatherAlarmEvent", "1"));
        RobotSettingActivity activity = open(bot);
        assertEquals("Hangzhou", tip(activity, R.id.region_selector));
        // Hour "8" and minute "30" are shown zero-padded as "08:30".
        assertEquals("08:30", tip(activity, R.id.push_time_selector));
        ToggleButton warning = activity.findViewById(R.id.weather_warning_toggle).findViewById(R.id.uidic_forms_item_toggle);
        assertTrue(warning.isChecked());

        Robots.click(activity, R.id.region_selector);
        // The region picker is handed every known region as an id-to-name map, so "110100" maps to
        // the name setUp gave it.
        assertEquals("Beijing", ((Map<?, ?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("region_data")).get("110100"));
        Robots.send(new Intent(BotPresenter.ACTION_REGION_SELECTED).putExtra("region_id", "110100").putExtra("region_name", "Beijing"));
        assertEquals("110100", server.bot(bot.botId).extension.get("locationId"));
        assertEquals("Beijing", tip(activity, R.id.region_selector));

        // The push-time row opens a dialog holding a TimePicker. Setting 18:00 and confirming
        // shows "18:00" and stores the hour as the string "18".
        Robots.click(activity, R.id.push_time_selector);
        TimePicker time = Robots.timePicker();
        time.setHour(18);
        time.setMinute(0);
        Robots.confirmDialog(null);
        assertEquals("18:00", tip(activity, R.id.push_time_selector));
        assertEquals("18", server.bot(bot.botId).extension.get("cronTimeHour"));

        // Clicking the toggle turns the warning off, which is stored as "0" both on the server and
        // in the broadcast bot.
        warning.performClick();
        Robots.settle();
        assertEquals("0", server.bot(bot.botId).extension.get("weatherAlarmEvent"));
        assertEquals("0", lastUpdate().extension.get("weatherAlarmEvent"));
    }

    @Test
    public void removeAfterConfirmDeletesAndCloses_OnlyForTheCreator() {
        // A bot created while uid 2000 is signed in belongs to 2000. After signing back in as
        // 1000, removing it is refused with a toast, the screen stays open and no broadcast is
        // sent.
        Robots.signIn(2000L);
        BotModelObject theirs = Robots.createBot(group.mCid, 20000L, "Theirs", null);
        Robots.signIn(1000L);
        RobotSettingActivity activity = open(theirs);
        Robots.click(activity, R.id.setting_remove_robot);
        Robots.confirmDialog(null);
        assertEquals("only the robot's creator may change it", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertTrue(heard.isEmpty());

        // Because the refused attempt produced no broadcast, heard.get(0) below is the delete for
        // this bot. The server no longer returns it and the screen finishes.
        BotModelObject mine = Robots.createBot(group.mCid, 20000L, "Mine", null);
        activity = open(mine);
        Robots.click(activity, R.id.setting_remove_robot);
        Robots.confirmDialog(null);
        assertNull(server.bot(mine.botId));
        assertEquals("action_im_robot_deleted", heard.get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addedPageShowsTheRobotOpensItsGroupAndTheGuide() {
        BotModelObject bot = Robots.createBot(group.mCid, 20000L, "Builds", null);
        // The added page shows the new bot's name, and its help row opens the help address that
        // setUp gave template 20000. Menu item 1 opens the group's chat by its conversation id.
        AddRobotCompleteActivity activity = Robots.start(AddRobotCompleteActivity.class,
                new Intent().putExtra("intent_key_robot_object", bot).putExtra("conversation", group));
        assertEquals("Builds", text(activity.getWindow().getDecorView(), R.id.tv_robot_name));
        Robots.click(activity, R.id.setting_qa);
        assertEquals("https://help.app.example/robot", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(1).isVisible());
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(group.mCid, shadowOf(activity).getNextStartedActivity().getStringExtra("conversation_id"));
    }
}
