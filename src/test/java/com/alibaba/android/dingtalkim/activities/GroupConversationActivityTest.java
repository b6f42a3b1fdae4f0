package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;

import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.EmptyListView;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        ForwardTestSupport.reset();
        plain = ForwardTestSupport.group("Plain", 0L);
        ForwardTestSupport.group("Seven", 7L);
        ForwardTestSupport.group("Ten", 10L);
        ForwardTestSupport.group("One", 1L);
        ForwardTestSupport.group("One ok", 1L, "enable_transmit", "1");
        parent = ForwardTestSupport.group("Parent group", 0L);
        parent.mIsParent = true;
        orgNine = ForwardTestSupport.group("Org nine", 2L, "id", "9");
        ForwardTestSupport.group("Org eight hidden", 2L, "orgId", "8").mStatus = Conversation.ConversationStatus.HIDE;
        ForwardTestSupport.single(9L);
        ForwardTestSupport.send(plain, "hello");
    }

    private static GroupConversationActivity start(Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Boolean) {
                intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
            } else if (extras[i + 1] instanceof Long) {
                intent.putExtra((String) extras[i], (Long) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (java.io.Serializable) extras[i + 1]);
            }
        }
        GroupConversationActivity activity = Robolectric.buildActivity(GroupConversationActivity.class, intent).setup().get();
        ForwardTestSupport.settle();
        return activity;
    }

    private static ListView list(Activity activity) {
        return find(activity.getWindow().getDecorView(), ListView.class);
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        ListView listView = list(activity);
        for (int i = 0; listView.getAdapter() != null && i < listView.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(((DingtalkConversation) listView.getAdapter().getItem(i)).title));
        }
        return titles;
    }

    private static void tap(Activity activity, String title) {
        shadowOf(list(activity)).performItemClick(titles(activity).indexOf(title));
        ForwardTestSupport.settle();
    }

    private static String cid(Intent intent, String key) {
        return ((Conversation) intent.getSerializableExtra(key)).conversationId();
    }

    @Test
    public void listsGroupsWithTheFiltersOfEachMode() {
        assertEquals(Arrays.asList("Plain", "One", "One ok", "Org eight hidden", "Org nine", "Parent group"), titles(start()));
        assertEquals(Arrays.asList("Plain", "One ok", "Org eight hidden", "Org nine"), titles(start("msg_forward", true)));
        assertEquals(Arrays.asList("Org eight hidden", "Org nine"), titles(start("choose_enterprise_group_conversation", true)));
        assertEquals(Arrays.asList("Org nine"), titles(start("choose_enterprise_group_conversation", true, "org_id", 9L)));
    }

    @Test
    public void searchesGroupsByTitleAndShowsTheEmptyResult() {
        GroupConversationActivity activity = start("choose_enterprise_group_conversation", true, "org_id", 9L);
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(Menu.FIRST).getActionView();
        search.setQuery("ORG", false);
        ForwardTestSupport.settle();
        assertEquals(Arrays.asList("Org nine"), titles(activity));
        Spanned title = (Spanned) ((DingtalkConversation) list(activity).getAdapter().getItem(0)).title;
        assertEquals(1, title.getSpans(0, 3, Object.class).length);

        search.setQuery("nothing like it", false);
        ForwardTestSupport.settle();
        assertTrue(titles(activity).isEmpty());
        EmptyListView empty = find(activity.getWindow().getDecorView(), EmptyListView.class);
        assertEquals(View.VISIBLE, empty.getEmptyView().getVisibility());
        assertEquals("No results", empty.getEmptyView().getText().toString());

        search.setQuery("", false);
        ForwardTestSupport.settle();
        assertEquals(Arrays.asList("Org nine"), titles(activity));
    }

    @Test
    public void tapSelectsForwardsSharesOrChoosesTheGroup() {
        List<Intent> heard = ForwardTestSupport.listen("com.workapp.conversation.forward.NAMECARD", "action_choose_group_conversation", "action_share");
        GroupConversationActivity select = start("name_card_forward", true);
        tap(select, "Org nine");
        GroupConversationActivity forward = start("msg_forward", true, "message_id", "m1");
        tap(forward, "Org nine");
        GroupConversationActivity share = start("from_share", true);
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
        GroupConversationActivity choose = start("choose_enterprise_group_conversation", true, "choose_people_from_contact_logic", new Chooser());
        tap(choose, "Org nine");
        assertEquals("choose_enterprise_group_conversation", Chooser.chosen.get(0).getAction());
        assertEquals(orgNine.conversationId(), cid(Chooser.chosen.get(0), "conversation"));
        GroupConversationActivity noLogic = start("choose_enterprise_group_conversation", true, "org_id", 9L);
        tap(noLogic, "Org nine");
        assertTrue(noLogic.isFinishing());
        assertEquals(3, heard.size());
    }

    @Test
    public void tapOpensTheGroupOrTheChildrenOfAParent() {
        List<Intent> tabs = ForwardTestSupport.listen("com.workapp.HOMETAB_CLICKED");
        plain.mUnreadCount = 3;
        GroupConversationActivity activity = start();
        tap(activity, "Plain");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/page/conversation", opened.getDataString());
        assertEquals(plain.conversationId(), opened.getStringExtra("conversation_id"));
        assertEquals("contact_group", opened.getStringExtra("im_navigator_from"));
        assertEquals(0, plain.unreadMessageCount());
        assertEquals(1, tabs.size());
        assertTrue(activity.isFinishing());

        GroupConversationActivity again = start();
        tap(again, "Parent group");
        Intent children = shadowOf(again).getNextStartedActivity();
        assertEquals("https://qr.dingtalk.com/im/children_list.html", children.getDataString());
        assertEquals(parent.conversationId(), cid(children, "p_conversation"));
        assertNull(children.getStringExtra("conversation_id"));
    }

    /** The logic a screen hands to the group list to run on the pick. */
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
