package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.BotServer;
import unnamed.ConversationChooser;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class RobotSettingActivityTest {
    private BotServer server;
    private final ConversationImpl group = RobotFixture.group("1000:2001", "Team");
    private final List<Intent> heard = new ArrayList<>();

    @After
    public void tearDown() {
        RobotFixture.tearDown();
    }

    @Before
    public void setUp() {
        server = RobotFixture.setUp();
        IntentFilter filter = new IntentFilter("action_im_robot_updated");
        filter.addAction("action_im_robot_deleted");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        }, filter);
    }

    private RobotSettingActivity open(BotModelObject bot) {
        return RobotFixture.start(RobotSettingActivity.class, new Intent().putExtra("intent_key_robot_object", bot).putExtra("conversation", group));
    }

    private static String tip(RobotSettingActivity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.uidic_forms_item_tip_text)).getText().toString();
    }

    private BotModelObject lastUpdate() {
        assertEquals("action_im_robot_updated", heard.get(heard.size() - 1).getAction());
        return (BotModelObject) heard.get(heard.size() - 1).getSerializableExtra("intent_key_robot_object");
    }

    @Test
    public void renameAvatarEnableAndWebhookChangeTheRobotAndAreBroadcast() {
        BotModelObject bot = RobotFixture.createBot(group.mCid, 20000L, "Builds", null);
        RobotSettingActivity activity = open(bot);
        assertEquals("Running", ((TextView) activity.findViewById(R.id.robot_status)).getText().toString());
        assertEquals("Added by Ann", ((TextView) activity.findViewById(R.id.tv_robot_add_by)).getText().toString());

        activity.findViewById(R.id.setting_robot_name).performClick();
        RobotFixture.confirmDialog("Deploys");
        RobotFixture.settle();
        assertEquals("Deploys", tip(activity, R.id.setting_robot_name));
        assertEquals("Deploys", lastUpdate().name);
        assertEquals("Deploys", server.bot(bot.botId).name);

        activity.findViewById(R.id.setting_robot_avatar).performClick();
        assertEquals("https://qr.dingtalk.com/photo/pick_avatar.html", shadowOf(activity).getNextStartedActivity().getDataString());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ConversationChooser.ACTION_AVATAR_PICKED).putExtra("media_id", "@new"));
        RobotFixture.settle();
        assertEquals("@new", server.bot(bot.botId).icon);
        assertEquals("@new", lastUpdate().icon);

        ((ToggleButton) activity.findViewById(R.id.setting_message_push_toggle).findViewById(R.id.uidic_forms_item_toggle)).performClick();
        RobotFixture.settle();
        assertEquals(0, (int) server.bot(bot.botId).status);
        assertEquals("Stopped", ((TextView) activity.findViewById(R.id.robot_status)).getText().toString());
        assertFalse(lastUpdate().isStarted());

        String oldHook = server.bot(bot.botId).webhook;
        activity.findViewById(R.id.btn_robot_webhook_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(oldHook, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Webhook copied", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.setting_reset_webhook).performClick();
        RobotFixture.confirmDialog(null);
        RobotFixture.settle();
        String newHook = server.bot(bot.botId).webhook;
        assertNotEquals(oldHook, newHook);
        assertEquals(newHook, ((TextView) activity.findViewById(R.id.tv_webhook)).getText().toString());
        assertEquals(newHook, lastUpdate().url);
        assertEquals("Webhook reset", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.setting_webhook_tips).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://help.app.example/robot", help.getStringExtra("url"));
    }

    @Test
    public void removeAfterConfirmDeletesBroadcastsAndCloses() {
        BotModelObject bot = RobotFixture.createBot(group.mCid, 20000L, "Builds", null);
        RobotSettingActivity activity = open(bot);
        activity.findViewById(R.id.setting_remove_robot).performClick();
        RobotFixture.confirmDialog(null);
        RobotFixture.settle();
        assertEquals(null, server.bot(bot.botId));
        assertEquals("action_im_robot_deleted", heard.get(0).getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weatherOptionsShowAndChangeRegionPushTimeAndWarning() {
        Map<String, String> extension = new HashMap<>();
        extension.put("locationId", "330100");
        extension.put("cronTimeHour", "8");
        extension.put("cronTimeMinute", "30");
        extension.put("weatherAlarmEvent", "1");
        BotModelObject bot = RobotFixture.createBot(group.mCid, 80000L, "Weather", extension);
        RobotSettingActivity activity = open(bot);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_setting_webhook).getVisibility());
        assertEquals("Hangzhou", tip(activity, R.id.region_selector));
        assertEquals("08:30", tip(activity, R.id.push_time_selector));
        ToggleButton warning = (ToggleButton) activity.findViewById(R.id.weather_warning_toggle).findViewById(R.id.uidic_forms_item_toggle);
        assertTrue(warning.isChecked());

        activity.findViewById(R.id.region_selector).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals("Beijing", ((Map<?, ?>) picker.getSerializableExtra("region_data")).get("110100"));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(ConversationChooser.ACTION_REGION_SELECTED)
                .putExtra("region_id", "110100").putExtra("region_name", "Beijing"));
        RobotFixture.settle();
        assertEquals("110100", server.bot(bot.botId).extension.get("locationId"));
        assertEquals("Beijing", tip(activity, R.id.region_selector));

        activity.findViewById(R.id.push_time_selector).performClick();
        TimePicker time = RobotFixture.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), TimePicker.class);
        time.setHour(18);
        time.setMinute(0);
        RobotFixture.confirmDialog(null);
        RobotFixture.settle();
        assertEquals("18:00", tip(activity, R.id.push_time_selector));
        assertEquals("18", server.bot(bot.botId).extension.get("cronTimeHour"));

        warning.performClick();
        RobotFixture.settle();
        assertEquals("0", server.bot(bot.botId).extension.get("weatherAlarmEvent"));
        assertEquals("0", lastUpdate().extension.get("weatherAlarmEvent"));
    }

    @Test
    public void onlyTheCreatorMayChangeARobot() {
        RobotFixture.signIn(RobotFixture.OTHER);
        BotModelObject bot = RobotFixture.createBot(group.mCid, 20000L, "Theirs", null);
        RobotFixture.signIn(RobotFixture.ME);
        RobotSettingActivity activity = open(bot);
        activity.findViewById(R.id.setting_remove_robot).performClick();
        RobotFixture.confirmDialog(null);
        RobotFixture.settle();
        assertEquals("only the robot's creator may change it", ShadowToast.getTextOfLatestToast());
        assertEquals("Theirs", server.bot(bot.botId).name);
        assertFalse(activity.isFinishing());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void addedPageShowsTheRobotOpensItsGroupAndTheGuide() {
        BotModelObject bot = RobotFixture.createBot(group.mCid, 20000L, "Builds", null);
        AddRobotCompleteActivity activity = RobotFixture.start(AddRobotCompleteActivity.class, new Intent().putExtra("intent_key_robot_object", bot).putExtra("conversation", group));
        assertEquals("Builds", ((TextView) activity.findViewById(R.id.tv_robot_name)).getText().toString());
        activity.findViewById(R.id.setting_qa).performClick();
        assertEquals("https://help.app.example/robot", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(1).isVisible());
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals("1000:2001", shadowOf(activity).getNextStartedActivity().getStringExtra("conversation_id"));
    }
}
