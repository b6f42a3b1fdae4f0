/*
 * Tests the group list screen in its modes: the plain list, message forwarding, enterprise group
 * choosing with and without an org filter, and title search. It also checks what a tap does in
 * each mode, whether that is broadcasting, calling injected logic, opening the chat or opening a
 * parent's children. setUp builds the same nine conversations for every test, and the helpers read
 * titles straight from the list adapter.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.alibaba.android.dingtalkim.activities.ForwardTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.EmptyListView;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupConversationActivityTest {
    private ConversationImpl plain;
    private ConversationImpl parent;
    private ConversationImpl orgNine;

    @Before
    public void setUp() {
        // Groups cover tags 0, 7, 10, 1, tag 1 with enable_transmit, a parent, tag 2 with id 9 and
        // a hidden tag 2 with orgId 8, plus a single chat. Only "Plain" gets a message, and it
        // comes first in every expected list.
        reset();
        plain = group("Plain", 0L);
        group("Seven", 7L);
        group("Ten", 10L);
        group("One", 1L);
        group("One ok", 1L, "enable_transmit", "1");
        parent = group("Parent group", 0L);
        // Set directly on the returned object after creation, so the screen must be reading this
        // same instance for the flag to count.
        parent.mIsParent = true;
        orgNine = group("Org nine", 2L, "id", "9");
        group("Org eight hidden", 2L, "orgId", "8").mStatus = Conversation.ConversationStatus.HIDE;
        single(9L);
        send(plain, "hello");
    }

    @After
    public void tearDown() {
        destroyAll();
    }

    /**
     * Each flag becomes a boolean extra set to true.
     */
    private static GroupConversationActivity start(String... flags) {
        Intent intent = new Intent();
        for (String flag : flags) {
            intent.putExtra(flag, true);
        }
        return start(intent);
    }

    private static GroupConversationActivity start(Intent intent) {
        return ForwardTestSupport.start(GroupConversationActivity.class, intent);
    }

    private static ListView list(Activity activity) {
        return find(activity.getWindow().getDecorView(), ListView.class);
    }

    /**
     * String.valueOf is used because a title becomes a Spanned after a search; the list is empty
     * while no adapter is set.
     */
    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        ListView listView = list(activity);
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((DingtalkConversation) listView.getAdapter().getItem(i)).title));
        }
        return titles;
    }

    /**
     * A title not in the list gives index -1.
     */
    private static void tap(Activity activity, String title) {
        shadowOf(list(activity)).performItemClick(titles(activity).indexOf(title));
        settle();
    }

    private static String cid(Intent intent, String key) {
        return ((Conversation) intent.getSerializableExtra(key)).conversationId();
    }

    @Test
    public void listsGroupsWithTheFiltersOfEachMode() {
        assertEquals(Arrays.asList("Plain", "One", "One ok", "Org eight hidden", "Org nine", "Parent group"), titles(start()));
        assertEquals(Arrays.asList("Plain", "One ok", "Org eight hidden", "Org nine"), titles(start("msg_forward")));
        assertEquals(Arrays.asList("Org eight hidden", "Org nine"), titles(start("choose_enterprise_group_conversation")));
        assertEquals(Arrays.asList("Org nine"), titles(start(new Intent().putExtra("choose_enterprise_group_conversation", true).putExtra("org_id", 9L))));
    }

    @Test
    public void searchesGroupsByTitleAndShowsTheEmptyResult() {
        GroupConversationActivity activity = start(new Intent().putExtra("choose_enterprise_group_conversation", true).putExtra("org_id", 9L));
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(Menu.FIRST).getActionView();
        search.setQuery("ORG", false);
        settle();
        assertEquals(Arrays.asList("Org nine"), titles(activity));
        Spanned title = (Spanned) ((DingtalkConversation) list(activity).getAdapter().getItem(0)).title;
        assertEquals(1, title.getSpans(0, 3, Object.class).length);

        search.setQuery("nothing like it", false);
        settle();
        assertTrue(titles(activity).isEmpty());
        TextView empty = (TextView) find(activity.getWindow().getDecorView(), EmptyListView.class).getListView().getEmptyView();
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No results", empty.getText().toString());
    }

    @Test
    public void tapSelectsForwardsSharesOrChoosesTheGroup() {
        List<Intent> heard = listen("com.workapp.conversation.forward.NAMECARD", "action_choose_group_conversation", "action_share");
        GroupConversationActivity select = start("name_card_forward");
        tap(select, "Org nine");
        GroupConversationActivity forward = start(new Intent().putExtra("msg_forward", true).putExtra("message_id", "m1"));
        tap(forward, "Org nine");
        GroupConversationActivity share = start("from_share");
        tap(share, "Org nine");
        assertEquals(Arrays.asList("com.workapp.conversation.forward.NAMECARD", "action_choose_group_conversation", "action_share"),
                Arrays.asList(heard.get(0).getAction(), heard.get(1).getAction(), heard.get(2).getAction()));
        for (Intent intent : heard) {
            assertEquals(orgNine.conversationId(), cid(intent, "conversation"));
        }
        assertEquals("Org nine", heard.get(1).getStringExtra("title"));
        assertEquals("m1", heard.get(1).getStringExtra("message_id"));
        assertTrue(select.isFinishing() && forward.isFinishing() && share.isFinishing());

        Chooser.chosen.clear();
        GroupConversationActivity choose = start(new Intent().putExtra("choose_enterprise_group_conversation", true).putExtra("choose_people_from_contact_logic", new Chooser()));
        tap(choose, "Org nine");
        assertEquals("choose_enterprise_group_conversation", Chooser.chosen.get(0).getAction());
        assertEquals(orgNine.conversationId(), cid(Chooser.chosen.get(0), "conversation"));
        assertEquals(3, heard.size());
    }

    @Test
    public void tapOpensTheGroupOrTheChildrenOfAParent() {
        List<Intent> tabs = listen("com.workapp.HOMETAB_CLICKED");
        plain.mUnreadCount = 3;
        GroupConversationActivity activity = start();
        tap(activity, "Plain");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/page/conversation", opened.getDataString());
        assertEquals(plain.conversationId(), opened.getStringExtra("conversation_id"));
        assertEquals(0, plain.unreadMessageCount());
        assertEquals(1, tabs.size());
        assertTrue(activity.isFinishing());

        GroupConversationActivity again = start();
        tap(again, "Parent group");
        Intent children = shadowOf(again).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/im/children_list.html", children.getDataString());
        assertEquals(parent.conversationId(), cid(children, "p_conversation"));
    }

    /**
     * Records the intent it receives as its first parameter. The list is static, so the test can
     * read it without holding whichever instance the screen calls.
     */
    static final class Chooser implements ActivityLogicInjecter {
        static final List<Intent> chosen = new ArrayList<>();

        @Override
        public void doLogic(Activity activity, Object[] params) {
            chosen.add((Intent) params[0]);
        }

        @Override
        public void onDestroy() {
        }
    }
}
