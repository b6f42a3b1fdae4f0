/*
 * Robolectric tests of robot creation. AddRobotActivity is started with a template and an optional
 * conversation, and next clicks the next button, lets queued work run and returns the latest
 * toast, which is how each validation step is read. Robots.setUp supplies the BotServer kept in
 * server, group makes the group conversation, and listen collects broadcasts of the three named
 * actions into heard, which tests clear just before the step they check. Picks made elsewhere come
 * back to the activity as broadcasts sent through Robots.send, and the last test runs
 * ConversationGroupSelectorInjector directly against a robot limit set on the server.
 */
package com.alibaba.android.dingtalkim.activities;

import static com.alibaba.android.dingtalkim.activities.Robots.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TimePicker;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

import standin.BotServer;
import unnamed.BotRepository;
import unnamed.BotPresenter;
import unnamed.Got;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class AddRobotActivityTest {
    private BotServer server;
    private ConversationImpl group;
    private List<Intent> heard;

    @Before
    public void setUp() {
        server = Robots.setUp();
        group = Robots.group("Team");
        heard = Robots.listen("action_im_robot_created", "choose_enterprise_group_conversation", "action_group_search_result_selected");
    }

    /**
     * Only the id, name and icon of the template are set; a null conversation means that no group
     * is chosen in advance.
     */
    private static AddRobotActivity open(long templateId, String name, String icon, ConversationImpl conversation) {
        BotTemplateModelObject template = new BotTemplateModelObject();
        template.templateId = templateId;
        template.name = name;
        template.icon = icon;
        return Robots.start(AddRobotActivity.class, new Intent()
                .putExtra("intent_key_robot_template_object", template).putExtra("conversation", conversation));
    }

    /**
     * This returns the latest toast even if the click showed none, so a step that succeeds can
     * return an older text; the success paths ignore the value.
     */
    private static String next(AddRobotActivity activity) {
        Robots.click(activity, R.id.btn_add_robot_next);
        Robots.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void customRobotChecksNameGroupAvatarThenCreatesAndOpensTheAddedPage() {
        // Checks run in the order name, group, avatar, and each click on next reports only the
        // first missing item.
        AddRobotActivity activity = open(20000L, "", null, null);
        assertEquals("Enter a robot name", next(activity));
        Robots.click(activity, R.id.robot_name);
        // The name is entered with surrounding spaces and is stored trimmed, as the server's
        // Deploys shows below.
        Robots.confirmDialog("  Deploys ");
        assertEquals("Choose a group", next(activity));

        Robots.click(activity, R.id.group_selector);
        // The group selector opens a page by URI; the chosen group then arrives as a broadcast
        // carrying the conversation, whose title becomes the selector's tip.
        assertEquals("https://qr.dingtalk.com/group_conversation.html", shadowOf(activity).getNextStartedActivity().getDataString());
        Robots.send(new Intent("choose_enterprise_group_conversation").putExtra("conversation", group));
        assertEquals("Team", tip(activity, R.id.group_selector));
        assertEquals("Choose an avatar", next(activity));

        Robots.click(activity, R.id.robot_avatar);
        assertEquals("https://qr.dingtalk.com/photo/pick_avatar.html", shadowOf(activity).getNextStartedActivity().getDataString());
        Robots.send(new Intent(BotPresenter.ACTION_AVATAR_PICKED).putExtra("media_id", "@picked"));
        // heard is cleared after the selection broadcasts so that index 0 is the robot-created
        // broadcast.
        heard.clear();
        next(activity);

        // Creation broadcasts the new bot with the picked media id as its icon, opens
        // AddRobotCompleteActivity for the same bot id, and finishes.
        assertEquals("action_im_robot_created", heard.get(0).getAction());
        BotModelObject bot = (BotModelObject) heard.get(0).getSerializableExtra("intent_key_robot_object");
        assertEquals("@picked", bot.icon);
        assertEquals("Deploys", server.bot(bot.botId).name);
        Intent complete = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddRobotCompleteActivity.class.getName(), activity.getPackageManager().resolveActivity(complete, 0).activityInfo.name);
        assertEquals(bot.botId, ((BotModelObject) complete.getSerializableExtra("intent_key_robot_object")).botId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theMarketListsTheServersTemplatesAndAnUnknownOneCreatesNoRobot() {
        Got<List<BotTemplateModelObject>> templates = new Got<>();
        // settle lets the request complete, so templates.data is filled before it is read.
        BotRepository.getInstance().getBotTemplates(templates);
        Robots.settle();
        assertEquals(Arrays.asList("Custom 20000 @tplicon", "Weather 80000 @weather"), templates.data.stream()
                .map(t -> t.name + " " + t.templateId + " " + t.icon).collect(Collectors.toList()));

        // 99999 is not among the server's templates, so next shows the server's error, and nothing
        // is broadcast or finished.
        AddRobotActivity activity = open(99999L, "Ghost", "@ghost", group);
        assertEquals("unknown robot template", next(activity));
        assertTrue(heard.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void weatherRobotLocatesTheCityAsksPushTimeThenCreatesAndOpensTheGroup() {
        // The location permission and an enabled GPS provider let the activity ask for a fix, and
        // the weather template asks for a city first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AddRobotActivity activity = open(80000L, "Weather", "@weather", group);
        assertEquals("Choose a city", next(activity));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.3);
        fix.setLongitude(120.1);
        // The simulated fix at 30.3, 120.1 is turned into the city shown in the region tip once
        // queued work has run.
        shadowOf(locations).simulateLocation(fix);
        Robots.settle();
        assertEquals("Hangzhou", tip(activity, R.id.region_selector));
        assertEquals("Choose a push time", next(activity));

        Robots.click(activity, R.id.push_time_selector);
        TimePicker picker = Robots.timePicker();
        picker.setHour(7);
        picker.setMinute(5);
        // Confirming with null enters no text. The tip shows the picked time zero-padded as 07:05.
        Robots.confirmDialog(null);
        assertEquals("07:05", tip(activity, R.id.push_time_selector));
        next(activity);

        BotModelObject bot = (BotModelObject) heard.get(0).getSerializableExtra("intent_key_robot_object");
        // The extension is copied into a TreeMap so that its keys print in sorted order and the
        // string comparison does not depend on the map's order.
        assertEquals("{cronTimeHour=7, cronTimeMinute=5, locationId=330100, weatherAlarmEvent=1}", new TreeMap<>(server.bot(bot.botId).extension).toString());
        // Instead of the complete page, the weather robot opens the group's chat by its id.
        assertEquals(group.mCid, shadowOf(activity).getNextStartedActivity().getStringExtra("conversation_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void groupChooserGateLetsAGroupUnderTheLimitThroughAndStopsOneAtIt() {
        // With a limit of 1, the first pass finds no robots in the group: the chooser finishes and
        // broadcasts the conversation, then the search-result action.
        server.groupLimit = 1;
        DingtalkBaseActivity chooser = Robots.start(DingtalkBaseActivity.class, new Intent());
        new AddRobotActivity.ConversationGroupSelectorInjector().doLogic(chooser, new Object[]{new Intent().putExtra("conversation", group)});
        Robots.settle();
        assertTrue(chooser.isFinishing());
        assertEquals(group.mCid, ((ConversationImpl) heard.get(0).getSerializableExtra("conversation")).mCid);
        assertEquals("action_group_search_result_selected", heard.get(1).getAction());

        // One robot puts the group at the limit, so the second pass keeps the chooser open,
        // broadcasts nothing and shows a toast.
        Robots.createBot(group.mCid, 20000L, "Full", null);
        heard.clear();
        chooser = Robots.start(DingtalkBaseActivity.class, new Intent());
        new AddRobotActivity.ConversationGroupSelectorInjector().doLogic(chooser, new Object[]{new Intent().putExtra("conversation", group)});
        Robots.settle();
        assertFalse(chooser.isFinishing());
        assertTrue(heard.isEmpty());
        assertEquals("This group has as many robots as it may", ShadowToast.getTextOfLatestToast());
    }
}
