package com.alibaba.android.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.search.idl.services.SearchIService;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import standin.SearchServer;
import standin.ServerRegistry;
import unnamed.AccountManager;
import unnamed.FunctionItem;
import unnamed.R;
import unnamed.RawSearchResult;
import unnamed.SearchAdapter;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The shared Statistics artifact. Its events list is never reset between tests except by the
     * clear in setUp.
     */
    private Statistics statistics;

    @Before
    public void setUp() {
        ServerRegistry.reset();
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = 1000L;
        AccountManager.getInstance().saveUser(user);
        statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        // Cleared so that index 0 in the assertions is the first event raised by the current test.
        statistics.events.clear();
        // Ends any conference an earlier test left running. Otherwise the conference functions
        // would open the current meeting instead of starting one.
        TelConfInterface.getInstance().endConf();
    }

    /**
     * Idles only the main looper once and does not drain the thread pool. The row assertions in
     * this class depend on results being on the main thread after that single pass.
     */
    private static SearchActivity search(String keyword) {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyword", keyword)).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static SearchAdapter adapter(SearchActivity activity) {
        return (SearchAdapter) ((ListView) activity.findViewById(R.id.search_list)).getAdapter();
    }

    private static View row(SearchActivity activity, int position) {
        ListView list = activity.findViewById(R.id.search_list);
        // Inflates a new row view each time instead of reusing one from the list. A row fetched
        // again after a change therefore reflects the adapter's current state.
        return adapter(activity).getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks function row id (searched by its name); the URL it opened, its extra and history. */
    private static String[] runFunction(int id) {
        Application app = RuntimeEnvironment.getApplication();
        // The name comes from search_function_names at index id. The array order must match
        // FunctionItem.functionId, or the search for the name will not list the row being looked
        // for.
        String name = app.getResources().getStringArray(R.array.search_function_names)[id];
        SearchActivity activity = search(name);
        SearchAdapter adapter = adapter(activity);
        // Keeps the last FunctionItem whose functionId equals id. If none matches, position stays
        // -1 and getView(-1) fails the test.
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof FunctionItem && ((FunctionItem) adapter.getItem(i)).functionId == id) {
                position = i;
            }
        }
        row(activity, position).performClick();
        // Every function click finishes the search activity and puts the function's name, not a
        // keyword, at the head of history.
        assertTrue(activity.isFinishing());
        assertEquals(name, activity.getHistory().get(0));
        // Some functions start their page from the activity and others from the application
        // context, so the activity shadow is checked first and then the application shadow. If
        // neither started anything, started is null and the return line throws.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(app).getNextStartedActivity();
        }
        // Extras are turned into text by Bundle.toString, so callers match extras by substring,
        // such as "from=search_result". An empty expected fragment matches any extras.
        return new String[]{started.getDataString(), String.valueOf(started.getExtras())};
    }

    @Test
    public void eachFunctionRowRunsItsActionAndRecordsHistory() {
        // Indexed by function id: each entry is the URL that id must open and a fragment its
        // extras must contain. Ids 3 and 11 both start a conference.
        String[][] expected = {
                {"https://qr.dingtalk.com/im/create_group.html", "from=search_result"},
                {"https://qr.app.example/im/contact_select.html", "im_navigator_from=search_result"},
                {"https://qr.app.example/im/file_manager.html", "from=search_result"},
                {"https://qr.dingtalk.com/conference/start.html", ""},
                {"https://qr.app.example/page/conversation", "conversation_id=1000:237050"},
                {"https://qr.app.example/page/conversation", "conversation_id=1000:20999"},
                {"https://qr.app.example/im/call_log.html", "from=search_result"},
                {"https://qr.app.example/page/orgapplylist", ""},
                {"https://qr.app.example/page/add_friend", ""},
                {"https://qr.app.example/page/friendrequest", ""},
                {"https://qr.dingtalk.com/scan/scan.html", "completed_back_to_target_action=com.workapp.vcard.camera.recognized"},
                {"https://qr.dingtalk.com/conference/start.html", ""},
                {"https://qr.app.example/ding/create.html", "ding_source=0"},
                {"https://qr.app.example/mail/conversation.html", "conversation_id=1000:165511"},
                {"https://qr.dingtalk.com/space/main_tab.html", ""}};
        for (int id = 0; id < expected.length; id++) {
            // Ends the conference before each id because ids 3 and 11 both start one. Without
            // this, id 11 would be redirected to the running meeting, as the conference test below
            // shows.
            TelConfInterface.getInstance().endConf();
            String[] opened = runFunction(id);
            assertEquals("function " + id, expected[id][0], opened[0]);
            assertTrue("function " + id + " " + opened[1], opened[1].contains(expected[id][1]));
        }
        // Only the scan function (id 10) raises this extra event, on top of the click-tracking
        // event that every click records.
        assertTrue(statistics.events.contains("mainpage_scan_click"));
    }

    @Test
    public void clickTrackingRecordsControlAndType() {
        runFunction(8);
        // The first event after a function click is the click-tracking entry with type=function.
        assertEquals("search_click_type {type=function}", statistics.events.get(0));
    }

    @Test
    public void ongoingConferenceIsReopenedAndTheNoticeDebounced() {
        // A running conference, started from a HomeActivity, makes function 11 open the
        // current-conference page and show a notice instead of starting a new meeting.
        TelConfInterface.getInstance().startConference(Robolectric.buildActivity(HomeActivity.class).get());
        assertEquals("https://qr.app.example/conference/current.html", runFunction(11)[0]);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("A meeting is already running", ShadowToast.getTextOfLatestToast());
        // A second run right after the first is still redirected, but no second toast appears; the
        // notice is debounced.
        assertEquals("https://qr.app.example/conference/current.html", runFunction(11)[0]);
        assertEquals(1, ShadowToast.shownToastCount());
        // After 1500 ms of looper time, the third run shows the notice again, making the count 2.
        // The final idle lets the pending timer expire before the next test.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        runFunction(11);
        assertEquals(2, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void sendMailRowComposesMailAndHidesItsNewMarkOnce() {
        // A bare name yields no rows. The full address yields exactly one send-mail row, whose new
        // mark starts visible.
        assertEquals(0, adapter(search("bob")).getCount());
        SearchActivity activity = search("bob@mail.example");
        assertEquals(1, adapter(activity).getCount());
        View row = row(activity, 0);
        assertEquals("Send mail to bob@mail.example", text(row, R.id.search_mail_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.search_mail_new).getVisibility());
        row.performClick();
        Intent compose = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://qr.app.example/mail/compose.html", compose.getDataString());
        assertEquals("bob@mail.example", compose.getStringExtra("mail_to"));
        // The click hides the new mark on the clicked view at once. A freshly inflated row after
        // idling is also invisible, so the hidden state outlives that one view.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.search_mail_new).getVisibility());
        // History is written only after the main looper idles, so the keyword is read after this
        // call.
        ShadowLooper.idleMainLooper();
        assertEquals("bob@mail.example", activity.getHistory().get(0));
        assertEquals(View.INVISIBLE, row(activity, 0).findViewById(R.id.search_mail_new).getVisibility());
    }

    /**
     * Indexes one message whose content always contains "budget". The url extra is left out when
     * url is null, so a message can have no link, while the icon extra is always present.
     */
    private static void index(String title, String sender, String url) {
        RawSearchResult message = new RawSearchResult();
        message.title = title;
        message.content = "about the budget";
        message.senderName = sender;
        message.extras = new HashMap<>();
        if (url != null) {
            message.extras.put("url", url);
        }
        message.extras.put("icon", "@pic1");
        ((SearchServer) ServerRegistry.get(SearchIService.class)).index(message);
    }

    @Test
    public void messageRowShowsSenderAndOpensMessage() {
        index("Budget review", "Alice Chen", "https://oa.app.example/msg/1");
        index("Trip plan", "Bob Li", "https://oa.app.example/msg/2");
        index("No link", "Bob Li", null);
        // All three messages contain the keyword in their content, yet the adapter holds two
        // items. The message with a link that was indexed first sits at position 1, and the test
        // checks only that row.
        SearchActivity activity = search("budget");
        assertEquals(2, adapter(activity).getCount());
        View row = row(activity, 1);
        assertEquals("Budget review", text(row, R.id.search_result_title));
        assertEquals("Alice Chen", text(row, R.id.search_result_sender));
        row.performClick();
        assertEquals("https://oa.app.example/msg/1", shadowOf(activity).getNextStartedActivity().getDataString());
        // Message clicks are tracked with type=message, and the row opens the message's url extra.
        assertEquals("search_click_type {type=message}", statistics.events.get(0));
        ShadowLooper.idleMainLooper();
        // For message rows, history keeps the typed keyword, unlike function rows, which store the
        // function name.
        assertEquals("budget", activity.getHistory().get(0));
    }

    @Test
    public void dingSenderRowShows() {
        index("Budget review", "Alice Chen", "https://oa.app.example/msg/1");
        SearchActivity activity = search("alice");
        // Searching by sender gives two items. Position 0 is a sender row that shows a match count
        // and has no sender view (findViewById returns null).
        assertEquals(2, adapter(activity).getCount());
        View sender = row(activity, 0);
        assertEquals("Alice Chen", text(sender, R.id.search_result_title));
        assertEquals("1 matching messages", text(sender, R.id.search_result_desc));
        assertNull(sender.findViewById(R.id.search_result_sender));
    }

    @Test
    public void searchOpensFromHomeAndShowsHistoryWithoutKeyword() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home search button starts an intent that resolves to SearchActivity.
        home.findViewById(R.id.home_search).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(),
                intent.resolveActivity(home.getPackageManager()).getClassName());
        // Running function 10 puts its name in history. A later launch with an empty keyword lists
        // no rows and shows that name in search_history.
        runFunction(10);
        SearchActivity activity = search("");
        assertEquals(0, adapter(activity).getCount());
        assertEquals("Scan", ((TextView) activity.findViewById(R.id.search_history)).getText().toString());
    }
}
