/*
 * Robolectric tests of the channel request list screen: each test seeds the channel server with
 * requests, starts the activity, and checks paging, retrying a failed page, and list updates
 * driven by local broadcasts. Every helper ends with settle() so that the asserts after it see the
 * finished work. setUp must run before any start(), because it resets shared state and syncs the
 * channel manager first.
 */
package com.alibaba.android.dingtalkim.activities;

import static com.alibaba.android.dingtalkim.activities.ImTestSupport.next;
import static com.alibaba.android.dingtalkim.activities.ImTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.models.ChannelRequestModel;
import com.alibaba.android.dingtalkim.models.idl.service.ChannelIService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ChannelServer;
import standin.ServerRegistry;
import unnamed.ChannelManagerImpl;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ChannelListActivityTest {
    private ChannelServer channels;

    @Before
    public void setUp() {
        ImTestSupport.reset();
        // The registry hands the service out by its interface; the cast exposes addRequest and the
        // reachable switch that the tests use.
        channels = (ChannelServer) ServerRegistry.get(ChannelIService.class);
        ChannelManagerImpl.getInstance().sync(RuntimeEnvironment.getApplication());
        settle();
    }

    /**
     * setup() takes the activity through create, start and resume, and settle() lets the first
     * page load finish before the caller asserts.
     */
    private static ChannelListActivity start() {
        ChannelListActivity activity = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * The activity's receivers listen on LocalBroadcastManager, so broadcasts are sent there
     * rather than through the context.
     */
    private static void send(ChannelListActivity activity, Intent intent) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        settle();
    }

    @Test
    public void isReachedAndLoadsPagesOfTwentyOrShowsTheEmptyView() {
        // No requests are seeded yet, so the first load returns nothing and the empty view shows.
        ChannelListActivity empty = start();
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        IMInterface.getInstance().openChannelList(empty);
        assertEquals(ChannelListActivity.class.getName(), empty.getPackageManager().resolveActivity(next(empty), 0).activityInfo.name);
        // Seeding 25 requests gives one full page of 20 with hasMore set; loadChannels(true) then
        // appends the other 5, and index 20 holds org 21, so order is kept across pages.
        for (long org = 1; org <= 25; org++) {
            channels.addRequest(org, "corp" + org, "Org " + org);
        }
        ChannelListActivity activity = start();
        assertEquals(20, activity.adapter.getCount());
        assertTrue(activity.hasMore);
        assertEquals(View.VISIBLE, activity.listView.getVisibility());
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        activity.loadChannels(true);
        settle();
        assertEquals(25, activity.adapter.getCount());
        assertEquals(21L, (long) activity.channelRequests.get(20).header.orgId);
        assertFalse(activity.hasMore);
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgainAtTheSameEnd() {
        for (long org = 1; org <= 25; org++) {
            channels.addRequest(org, "corp" + org, "Org " + org);
        }
        ChannelListActivity activity = start();
        AbsListView.OnScrollListener scroll = shadowOf(activity.listView).getOnScrollListener();
        channels.reachable = false;
        // onScroll(12, 8, 20) puts the last visible row at 12 + 8 - 1 = 19, the end of 20 rows, so
        // going idle asks for the next page. The first pass fails while the server is unreachable
        // and the count stays 20 + 5·0. The second pass succeeds and gives 20 + 5·1 = 25.
        for (int i = 0; i < 2; i++) {
            scroll.onScroll(activity.listView, 12, 8, 20);
            scroll.onScrollStateChanged(activity.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            settle();
            assertEquals(20 + 5 * i, activity.adapter.getCount());
            channels.reachable = true;
        }
    }

    @Test
    public void syncAuthResultAndCancelFollowBroadcastsUpdateTheList() {
        channels.addRequest(1L, "c1", "One");
        channels.addRequest(2L, "c2", "Two");
        ChannelListActivity activity = start();
        // Clicking child 1 of row 1 follows org 2 and opens its detail page carrying org_id 2.
        ViewGroup row = (ViewGroup) activity.adapter.getView(1, null, activity.listView);
        row.getChildAt(1).performClick();
        settle();
        assertEquals(ChannelRequestModel.FollowStatus.FOLLOWED.ordinal(), (int) activity.channelRequests.get(1).followStatus);
        Intent detail = next(activity);
        assertEquals("https://qr.app.example/page/channeldetail", detail.getDataString());
        assertEquals(2L, detail.getLongExtra("org_id", 0L));

        // A result of 0 for c2 marks org 2 authed and starts its detail again. c1 has no pending
        // follow, so its result starts nothing.
        send(activity, new Intent("internal_channel_auth_result").putExtra("data", "{\"corpId\":\"c2\",\"result\":0}"));
        assertTrue(ChannelManagerImpl.getInstance().getOrg(2L).isAuthed);
        assertEquals(2L, next(activity).getLongExtra("org_id", 0L));
        send(activity, new Intent("internal_channel_auth_result").putExtra("data", "{\"corpId\":\"c1\",\"result\":0}"));
        assertEquals(null, next(activity));

        // Each cancel removes the row with that org_id. Once both are gone, the empty layout
        // shows.
        send(activity, new Intent("action_cancel_follow_channel").putExtra("org_id", 1L));
        assertEquals(1, activity.adapter.getCount());
        send(activity, new Intent("action_cancel_follow_channel").putExtra("org_id", 2L));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty_layout).getVisibility());
    }
}
