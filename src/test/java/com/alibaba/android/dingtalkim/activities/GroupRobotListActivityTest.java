/*
 * Drives the group robot list screen against a bot server and checks three things. The rows show
 * each bot's name, creator and run state, and only the viewer's own bot offers settings. The add
 * action honours the server's per-group limit. The list follows robot created, updated and deleted
 * broadcasts while the screen is open.
 */
package com.alibaba.android.dingtalkim.activities;

import static com.alibaba.android.dingtalkim.activities.Robots.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.BotServer;
import unnamed.R;

/**
 * Each test gets a fresh server and a group named Team from the Robots helpers, so bots made in
 * one test never appear in another.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRobotListActivityTest {
    /**
     * Kept so a test can change server-side rules, such as the per-group robot limit, before
     * opening the screen.
     */
    private BotServer server;
    private ConversationImpl group;

    @Before
    public void setUp() {
        server = Robots.setUp();
        group = Robots.group("Team");
    }

    /**
     * The screen reads the group from the conversation extra, so every open shows the bots of this
     * test's group.
     */
    private GroupRobotListActivity open() {
        return Robots.start(GroupRobotListActivity.class, new Intent().putExtra("conversation", group));
    }

    /**
     * Builds the row view from the adapter instead of reading a child of the ListView, because
     * Robolectric may not lay out list children, and a fresh view always reflects the adapter's
     * current data.
     */
    private static View row(GroupRobotListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_content);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheBotsWithCreatorAndRunStateAndOpensProfileAndSettings() {
        // The viewer switches to user 2000 to make the second bot and then signs in as 1000 to
        // look at the list. This gives the screen one bot made before the switch and one made by
        // another user.
        BotModelObject mine = Robots.createBot(group.mCid, 20000L, "Builds", null);
        Robots.signIn(2000L);
        BotModelObject theirs = Robots.createBot(group.mCid, 20000L, "Alerts", null);
        Robots.signIn(1000L);

        GroupRobotListActivity activity = open();
        ListView list = activity.findViewById(R.id.lv_content);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(activity, 0);
        assertEquals("Builds", text(first, R.id.tv_robot_name));
        assertEquals("Added by Ann", text(first, R.id.tv_creator_tip));
        // The test expects the settings entry on the first bot only, so it is shown for the
        // signed-in viewer's bot and hidden for the bot user 2000 made.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_setting).getVisibility());
        View second = row(activity, 1);
        assertEquals(View.GONE, second.findViewById(R.id.tv_setting).getVisibility());

        // Tapping a row opens the bot's user profile rather than its settings, keyed by the bot's
        // user id and not its bot id.
        list.performItemClick(second, 1, 1);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/user/profile.html", profile.getDataString());
        assertEquals(theirs.botUid, profile.getLongExtra("user_id", 0));

        first.findViewById(R.id.tv_setting).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(RobotSettingActivity.class.getName(), activity.getPackageManager().resolveActivity(setting, 0).activityInfo.name);
        assertEquals(mine.botId, ((BotModelObject) setting.getSerializableExtra("intent_key_robot_object")).botId);
    }

    @Test
    public void addOpensTheMarketUnderTheLimitAndToastsAtIt() {
        // With a limit of 2, one existing bot is under the limit and the market opens. After a
        // second bot the group is at the limit, so the same action only toasts.
        server.groupLimit = 2;
        Robots.createBot(group.mCid, 20000L, "One", null);
        GroupRobotListActivity activity = open();
        // Menu item id 1 is the item the test uses to reach the add action. The check runs
        // asynchronously, hence the settle before reading the started intent.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        Robots.settle();
        assertEquals("https://qr.dingtalk.com/conversation/robots_market.html", shadowOf(activity).getNextStartedActivity().getDataString());

        Robots.createBot(group.mCid, 20000L, "Two", null);
        // A new screen is opened so the limit check runs with both bots present.
        activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        Robots.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("This group has as many robots as it may", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyGroupShowsTheAddButtonAndFollowsLiveChanges() {
        GroupRobotListActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_add_robot).getVisibility());
        ListView list = activity.findViewById(R.id.lv_content);
        // With no bots the list is hidden and the add button shows instead, which is the empty
        // state the later deletion must return to.
        assertEquals(View.GONE, list.getVisibility());

        BotModelObject bot = Robots.createBot(group.mCid, 20000L, "Live", null);
        // The created broadcast alone refreshes the open screen; the list becomes visible as soon
        // as it has one row.
        Robots.send("action_im_robot_created", bot);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        // The changed copy carries a new name and a run state that the row is expected to render
        // as Stopped.
        Robots.send("action_im_robot_updated", Robots.changed(bot, "Renamed", 0));
        assertEquals("Renamed", text(row(activity, 0), R.id.tv_robot_name));
        assertEquals("Stopped", text(row(activity, 0), R.id.tv_robot_status));

        Robots.send("action_im_robot_deleted", bot);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty_page).getVisibility());
    }
}
