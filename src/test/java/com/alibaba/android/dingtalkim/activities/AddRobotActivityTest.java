package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.BotServer;
import unnamed.ConversationChooser;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AddRobotActivityTest {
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
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        };
        IntentFilter filter = new IntentFilter("action_im_robot_created");
        filter.addAction("choose_enterprise_group_conversation");
        filter.addAction("action_group_search_result_selected");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
    }

    private static BotTemplateModelObject template(long id, String name, String icon) {
        BotTemplateModelObject template = new BotTemplateModelObject();
        template.templateId = id;
        template.name = name;
        template.icon = icon;
        return template;
    }

    private static AddRobotActivity open(BotTemplateModelObject template, ConversationImpl conversation) {
        Intent intent = new Intent().putExtra("intent_key_robot_template_object", template);
        if (conversation != null) {
            intent.putExtra("conversation", conversation);
        }
        return RobotFixture.start(AddRobotActivity.class, intent);
    }

    private static String next(AddRobotActivity activity) {
        activity.findViewById(R.id.btn_add_robot_next).performClick();
        RobotFixture.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void send(Activity activity, Intent intent) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        RobotFixture.settle();
    }

    @Test
    public void customRobotChecksNameGroupAvatarThenCreatesAndOpensTheAddedPage() {
        AddRobotActivity activity = open(template(20000L, "", null), null);
        assertEquals("Enter a robot name", next(activity));
        activity.findViewById(R.id.robot_name).performClick();
        RobotFixture.confirmDialog("  Deploys ");
        assertEquals("Deploys", ((TextView) activity.findViewById(R.id.robot_name).findViewById(R.id.uidic_forms_item_tip_text)).getText().toString());
        assertEquals("Choose a group", next(activity));

        activity.findViewById(R.id.group_selector).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/group_conversation.html", chooser.getDataString());
        assertTrue(chooser.getSerializableExtra("choose_people_from_contact_logic") instanceof AddRobotActivity.ConversationGroupSelectorInjector);
        send(activity, new Intent("choose_enterprise_group_conversation").putExtra("conversation", group));
        assertEquals("Team", ((TextView) activity.findViewById(R.id.group_selector).findViewById(R.id.uidic_forms_item_tip_text)).getText().toString());
        assertEquals("Choose an avatar", next(activity));

        activity.findViewById(R.id.robot_avatar).performClick();
        assertEquals("https://qr.dingtalk.com/photo/pick_avatar.html", shadowOf(activity).getNextStartedActivity().getDataString());
        send(activity, new Intent(ConversationChooser.ACTION_AVATAR_PICKED).putExtra("media_id", "@picked"));
        heard.clear();
        next(activity);

        BotModelObject bot = (BotModelObject) heard.get(0).getSerializableExtra("intent_key_robot_object");
        assertEquals("action_im_robot_created", heard.get(0).getAction());
        assertEquals("Deploys", bot.name);
        assertEquals("@picked", bot.icon);
        assertEquals("1000:2001", bot.conv.cid);
        assertEquals("Deploys", server.bot(bot.botId).name);
        Intent complete = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/conversation/add_robot_complete.html", complete.getDataString());
        assertEquals(bot.botId, ((BotModelObject) complete.getSerializableExtra("intent_key_robot_object")).botId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weatherRobotLocatesTheCityAsksPushTimeThenCreatesAndOpensTheGroup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AddRobotActivity activity = open(template(80000L, "Weather", "@weather"), group);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.region_selector).getVisibility());
        assertEquals("Choose a city", next(activity));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.3);
        fix.setLongitude(120.1);
        shadowOf(locations).simulateLocation(fix);
        RobotFixture.settle();
        assertEquals("Hangzhou", ((TextView) activity.findViewById(R.id.region_selector).findViewById(R.id.uidic_forms_item_tip_text)).getText().toString());
        assertEquals("Choose a push time", next(activity));

        activity.findViewById(R.id.push_time_selector).performClick();
        TimePicker picker = RobotFixture.find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), TimePicker.class);
        picker.setHour(7);
        picker.setMinute(5);
        RobotFixture.confirmDialog(null);
        assertEquals("07:05", ((TextView) activity.findViewById(R.id.push_time_selector).findViewById(R.id.uidic_forms_item_tip_text)).getText().toString());
        next(activity);

        BotModelObject bot = (BotModelObject) heard.get(0).getSerializableExtra("intent_key_robot_object");
        assertEquals("330100", server.bot(bot.botId).extension.get("locationId"));
        assertEquals("7", server.bot(bot.botId).extension.get("cronTimeHour"));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("1000:2001", chat.getStringExtra("conversation_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupChooserGateLetsAGroupUnderTheLimitThroughAndStopsOneAtIt() {
        server.groupLimit = 1;
        DingtalkBaseActivity chooser = RobotFixture.start(DingtalkBaseActivity.class, new Intent());
        new AddRobotActivity.ConversationGroupSelectorInjector().doLogic(chooser,
                new Object[]{new Intent("choose_enterprise_group_conversation").putExtra("conversation", group)});
        RobotFixture.settle();
        assertTrue(chooser.isFinishing());
        assertEquals("choose_enterprise_group_conversation", heard.get(0).getAction());
        assertEquals(group.mCid, ((ConversationImpl) heard.get(0).getSerializableExtra("conversation")).mCid);
        assertEquals("action_group_search_result_selected", heard.get(1).getAction());

        RobotFixture.createBot(group.mCid, 20000L, "Full", null);
        heard.clear();
        chooser = RobotFixture.start(DingtalkBaseActivity.class, new Intent());
        new AddRobotActivity.ConversationGroupSelectorInjector().doLogic(chooser,
                new Object[]{new Intent().putExtra("conversation", group)});
        RobotFixture.settle();
        assertFalse(chooser.isFinishing());
        assertTrue(heard.isEmpty());
        assertEquals("This group has as many robots as it may", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalIsShownAndTheScreenStays() {
        server.groupLimit = 0;
        AddRobotActivity activity = open(template(20000L, "Deploys", "@icon"), group);
        assertEquals("the group has as many robots as it may", next(activity));
        assertFalse(activity.isFinishing());
        assertTrue(heard.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
