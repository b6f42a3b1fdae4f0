/*
 * Checks the strip of robot avatars shown for a group. The strip loads the group's bots when the
 * fragment is added, hides itself when the list is empty or the load fails, opens the robot list
 * when tapped, and follows create, update and delete broadcasts for its own group only. The
 * fragment is hosted in a plain base activity started through Robots, and every test resets that
 * fixture first.
 */
package com.alibaba.android.dingtalkim.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.activities.GroupRobotListActivity;
import com.alibaba.android.dingtalkim.activities.Robots;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class GroupRobotListFragmentTest {
    private ConversationImpl group;
    private Activity host;

    @Before
    public void setUp() {
        Robots.setUp();
        group = Robots.group("Team");
    }

    /**
     * commitNow attaches the fragment synchronously, and settle lets its load finish before the
     * grid is read. Because host is reassigned here, tests read it only after calling strip.
     */
    private GridView strip() {
        host = Robots.start(DingtalkBaseActivity.class, new Intent());
        host.getFragmentManager().beginTransaction().add(android.R.id.content, GroupRobotListFragment.newInstance(group)).commitNow();
        Robots.settle();
        return host.findViewById(R.id.gv_robot_strip);
    }

    @Test
    public void showsTheGroupsRobotAvatarsAndOpensTheRobotList() {
        Robots.createBot(group.mCid, 20000L, "Builds", null);
        Robots.createBot(group.mCid, 80000L, "Weather", null);
        GridView strip = strip();
        // Both bots were created before the strip was attached, so the count comes from the
        // initial load.
        assertEquals(2, strip.getAdapter().getCount());
        // Position 1 is the second bot created, the weather one. The image loader records the URL
        // it gave each view, so the check reads that URL back for the cell's avatar.
        View cell = strip.getAdapter().getView(1, null, strip);
        assertEquals("https://media.app.example/weather",
                ((ImageMagician) Doraemon.getArtifact("IMAGE")).urlOf.get(cell.findViewById(R.id.tv_avatar)));

        ((View) strip.getParent()).performClick();
        Intent list = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupRobotListActivity.class.getName(),
                host.getPackageManager().resolveActivity(list, 0).activityInfo.name);
        assertEquals(group.mCid, ((ConversationImpl) list.getSerializableExtra("conversation")).mCid);
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aFailedLoadShowsTheErrorAndNoAvatars() {
        Robots.createBot(group.mCid, 20000L, "Builds", null);
        // Signing in as uid 0 makes the initial load fail with the "not signed in" error, which is
        // shown as a toast and leaves the strip empty and hidden.
        Robots.signIn(0L);
        GridView strip = strip();
        assertEquals("not signed in", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, strip.getVisibility());
        assertEquals(0, strip.getAdapter().getCount());
    }

    @Test
    public void followsRobotsAddedChangedAndRemoved() {
        GridView strip = strip();
        assertEquals(View.GONE, strip.getVisibility());
        BotModelObject bot = Robots.createBot(group.mCid, 20000L, "Builds", null);
        Robots.send("action_im_robot_created", bot);
        // A bot created in another group is broadcast too, but it is ignored, so the count stays
        // at 1.
        Robots.send("action_im_robot_created", Robots.createBot(Robots.group("Other").mCid, 20000L, "Elsewhere", null));
        assertEquals(1, strip.getAdapter().getCount());
        assertEquals(View.VISIBLE, strip.getVisibility());

        // The changed copy shares only the id with the shown bot, so the item in the strip is
        // replaced by matching on id.
        Robots.send("action_im_robot_updated", Robots.changed(bot, "Renamed", 1));
        assertEquals("Renamed", ((BotModelObject) strip.getAdapter().getItem(0)).name);

        Robots.send("action_im_robot_deleted", bot);
        assertEquals(0, strip.getAdapter().getCount());
        assertEquals(View.GONE, strip.getVisibility());
    }
}
