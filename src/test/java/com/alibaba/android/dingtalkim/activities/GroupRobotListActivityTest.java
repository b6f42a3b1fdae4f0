package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import standin.BotServer;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class GroupRobotListActivityTest {
    private BotServer server;
    private final ConversationImpl group = RobotFixture.group("1000:2001", "Team");

    @After
    public void tearDown() {
        RobotFixture.tearDown();
    }

    @Before
    public void setUp() {
        server = RobotFixture.setUp();
    }

    private GroupRobotListActivity open() {
        return RobotFixture.start(GroupRobotListActivity.class, new Intent().putExtra("conversation", group));
    }

    private static View row(GroupRobotListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_content);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheGroupsBotsWithCreatorAndRunStateAndOpensProfileAndSettings() {
        BotModelObject mine = RobotFixture.createBot(group.mCid, 20000L, "Builds", null);
        RobotFixture.signIn(RobotFixture.OTHER);
        BotModelObject theirs = RobotFixture.createBot(group.mCid, 20000L, "Alerts", null);
        server.setBotStatus(theirs.botId, 0, RobotFixture.answer());
        RobotFixture.createBot("1000:3000", 20000L, "Elsewhere", null);
        RobotFixture.signIn(RobotFixture.ME);

        GroupRobotListActivity activity = open();
        ListView list = activity.findViewById(R.id.lv_content);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        View first = row(activity, 0);
        assertEquals("Builds", text(first, R.id.tv_robot_name));
        assertEquals("Added by Ann", text(first, R.id.tv_creator_tip));
        assertEquals("Running", text(first, R.id.tv_robot_status));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_setting).getVisibility());
        View second = row(activity, 1);
        assertEquals("Added by Bob", text(second, R.id.tv_creator_tip));
        assertEquals("Stopped", text(second, R.id.tv_robot_status));
        assertEquals(View.GONE, second.findViewById(R.id.tv_setting).getVisibility());

        list.performItemClick(second, 1, 1);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/user/profile.html", profile.getDataString());
        assertEquals(theirs.botUid, profile.getLongExtra("user_id", 0));

        first.findViewById(R.id.tv_setting).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/conversation/robot_setting.html", setting.getDataString());
        assertEquals(mine.botId, ((BotModelObject) setting.getSerializableExtra("intent_key_robot_object")).botId);
        assertEquals(group.mCid, ((ConversationImpl) setting.getSerializableExtra("conversation")).mCid);
        assertTrue((setting.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void addOpensTheMarketUnderTheLimitAndToastsAtIt() {
        server.groupLimit = 2;
        RobotFixture.createBot(group.mCid, 20000L, "One", null);
        GroupRobotListActivity activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        RobotFixture.settle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/conversation/robots_market.html", market.getDataString());
        assertEquals(group.mCid, ((ConversationImpl) market.getSerializableExtra("conversation")).mCid);

        RobotFixture.createBot(group.mCid, 20000L, "Two", null);
        activity = open();
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        RobotFixture.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("This group has as many robots as it may", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyGroupShowsTheAddButtonAndFollowsLiveChanges() {
        GroupRobotListActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty_page).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_add_robot).getVisibility());

        BotModelObject bot = RobotFixture.createBot(group.mCid, 20000L, "Live", null);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        broadcasts.sendBroadcast(new Intent("action_im_robot_created").putExtra("intent_key_robot_object", bot).putExtra("conversation", group));
        BotModelObject other = RobotFixture.createBot("1000:3000", 20000L, "Other group", null);
        broadcasts.sendBroadcast(new Intent("action_im_robot_created").putExtra("intent_key_robot_object", other));
        RobotFixture.settle();
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.lv_content)).getAdapter();
        assertEquals(1, adapter.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_empty_page).getVisibility());

        broadcasts.sendBroadcast(new Intent("action_im_robot_updated").putExtra("intent_key_robot_object", RobotFixture.changed(bot, "Renamed", 0)));
        RobotFixture.settle();
        assertEquals("Renamed", text(row(activity, 0), R.id.tv_robot_name));
        assertEquals("Stopped", text(row(activity, 0), R.id.tv_robot_status));

        broadcasts.sendBroadcast(new Intent("action_im_robot_deleted").putExtra("intent_key_robot_object", bot));
        RobotFixture.settle();
        assertEquals(0, adapter.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty_page).getVisibility());
    }

    @Test
    public void withoutAConversationTheScreenCloses() {
        GroupRobotListActivity activity = RobotFixture.start(GroupRobotListActivity.class, new Intent());
        assertTrue(activity.isFinishing());
        assertFalse(activity.findViewById(R.id.lv_content).isShown());
    }
}
